/*
 * Reuses the competition-list screen as the first step of following a team. It shows a standard
 * action bar with title, subtitle and up navigation, and the list fragment gets option 2 with the
 * followed section shown.
 */
package com.valrario.soccer;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionListLoaderTask;

public class FollowTeamSelectCompetitionsActivity extends CompetitionListActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called explicitly after super.onCreate, so the title bar configured here is the last one
		// applied during creation.
		initSearchActionBar();
	}

	@Override
	public String getActivityName() {
		return getString(R.string.activity_follow_team);
	}
	
	@Override
	protected boolean initSearchActionBar() {
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// The flags combine home, up arrow and title; no list navigation is set.
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        mActionBar.setTitle(getActivityName());
        mActionBar.setSubtitle(getString(R.string.activity_follow_team_select_subtitle));
		
		// Returns true after setting the action bar.
		return true;
	}
	
	@Override
	public Fragment initFragment() {
		// Don't show all comp option but allow highlighting follow option
		Bundle fragmentArguments = new Bundle();
		fragmentArguments.putInt("EXTRA_OPTION", 2);
		fragmentArguments.putBoolean("EXTRA_SHOW_FOLLOW_SECTION", true);
		return new CompetitionListFragment().newInstance("viewCompetition", fragmentArguments);
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		return CompetitionListLoaderTask.newInstance();
	}

}
