/*
 * A drawer-less variant of the following list. The rows are not clickable; it only highlights the
 * team and competition ids passed in the launching intent. It uses its own layout, is not a
 * root-level screen, and shows the plain activity title in the action bar.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrario.soccer.fragments.FollowingFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.FollowingLoaderTask;

public class FollowingNonDrawerActivity extends FollowingActivity {
	
	public static final String EXTRA_HIGHLIGHT_TEAM_IDS = "EXTRA_HIGHLIGHT_TEAM_IDS";
	public static final String EXTRA_HIGHLIGHT_COMP_IDS = "EXTRA_HIGHLIGHT_COMP_IDS";
	
	/**
	 * Null when the intent lacks the extra. The arrays are passed as they are to
	 * FollowingLoaderTask.
	 */
	private int[] highlightTeamIds;
	private int[] highlightCompIds;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent followingNonDrawerIntent = getIntent();
		// The intent check means a missing intent leaves both highlight arrays null.
		if (followingNonDrawerIntent != null) {
			highlightTeamIds = followingNonDrawerIntent.getIntArrayExtra(EXTRA_HIGHLIGHT_TEAM_IDS);
			highlightCompIds = followingNonDrawerIntent.getIntArrayExtra(EXTRA_HIGHLIGHT_COMP_IDS);
		}
	}
	
	@Override
	protected void setContent() {
		setContentView(R.layout.activity_following_non_drawer);
	}
	
	@Override
	public Fragment initFragment() {
		// No click event only highlighting
		Bundle followingFragArgs = new Bundle();
		// False turns off row clicks, unlike the drawer version, which passes true.
		followingFragArgs.putBoolean("EXTRA_LIST_CLICKABLE", false);
		return new FollowingFragment().newInstance("followingFragment", followingFragArgs);
	}
	
	@Override
	public AbstractLoaderTask initNewLoader() {
		return FollowingLoaderTask.newInstance(highlightTeamIds, highlightCompIds);
	}
	
	@Override
	public boolean isDrawerEnabled() {
		return false;
	}
	
	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
	
	@Override
	public boolean initSearchActionBar() {
		// Shows only the title instead of a search bar; returns true.
		showActivityTitle();
		return true;
	}
}
