/*
 * Configures the shared competition-list screen for browsing: the fragment gets option 3 with the
 * followed section hidden, and data comes from a new CompetitionListLoaderTask.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionListLoaderTask;

public class FollowCompetitionsActivity extends CompetitionListActivity {

	@Override
	public String getActivityName() {
		return getString(R.string.activity_follow_competitions);
	}

	@Override
	public Fragment initFragment() {
		// Show all without highlighting follow option
		Bundle fragmentArguments = new Bundle();
		// The team-follow picker passes 2 here and shows the followed section, so these two values
		// are what tell the screens apart.
		fragmentArguments.putInt("EXTRA_OPTION", 3);
		fragmentArguments.putBoolean("EXTRA_SHOW_FOLLOW_SECTION", false);
		return new CompetitionListFragment().newInstance("viewCompetition", fragmentArguments);
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		return CompetitionListLoaderTask.newInstance();
	}

}
