/*
 * Fixtures screen without the drawer. It swaps in the static layout and is not root-level. It
 * shows a standard action bar with up navigation and the competition name as subtitle, and it
 * hides the season-change menu item.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;

public class CompetitionFixturesStaticActivity extends
		CompetitionFixturesActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Relies on super.onCreate having already set mActionBar and mCompetitionName.
		initActionBar();
	}
	
	@Override
	protected void setContent() {
		setContentView(R.layout.activity_competition_fixtures_static);
	}
	
	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
	
	protected void initActionBar() {
		// Standard navigation; show home, title and home-as-up
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		mActionBar.setTitle(getActivityName());
		mActionBar.setSubtitle(mCompetitionName);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The parent's menu is kept, but the season cannot be changed from this screen.
		menu.findItem(R.id.action_change_season).setVisible(false);
		return true;
	}
	
	@Override
	public boolean isDrawerEnabled() {
		return false;
	}
}
