/*
 * Opens the round screen as a child screen instead of a drawer root, with its own layout, no
 * drawer and an action bar with an up arrow. The title is the screen name and the subtitle is the
 * competition name; the livescore menu item is hidden.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

public class CompetitionRoundStaticActivity extends CompetitionRoundActivity {

	protected void setContent() {
		setContentView(R.layout.activity_round_static);
	}


	public boolean isDrawerEnabled() {
		return false;
	}


	public boolean isRootLevelActivity() {

		return false;
	}


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must follow super.onCreate, which has already applied this subclass's layout through
		// setContent.
		initActionBar();
	}

	
	protected void initActionBar() {
		// Standard navigation mode
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Home as up, show title and show home
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		mActionBar.setTitle(getActivityName());
		mActionBar.setSubtitle(mCompetitionName);
	}


	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuItem item = menu.findItem(R.id.livescore);

		// findItem returns null when the id is absent, so the menu built by the parent classes
		// must contain R.id.livescore.
		item.setVisible(false);

		return true;
	}
	
}
