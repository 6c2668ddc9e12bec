package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.adapter.ActionBarSimpleAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;

import java.util.ArrayList;

import unnamed.CompetitionNavigationListener;

/**
 * Base for the team info pages. Data callbacks are final here: each runs the page's own hook, then
 * marks the data as responded and may refresh the action bar.
 */
public abstract class TeamInfoBaseFragment extends AbstractLoaderFragment{

// - ### FIELDS

// - [INTEGER]

	/** Indexing the position of fragment on ViewPager */
	protected int mMetaIndex;
	
// - ### BOOLEAN
	
	/** Set once a response (success or failure) has arrived */
	protected boolean isDataResponsed = false;
	
// - ### METHODS

// - [IMPLEMENT] **E n d _ L i f e _ C y c l e***

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ALWAYS invoke callback method of super class !
		super.onCreate(savedInstanceState);

		// Get ALL arguments passed from previous Activity.
		final Bundle extra = getArguments();

		// CHECK if it exists by extra != null.
		if (extra != null) {
			// Get meta index, default is -1 when it was not passed.
			mMetaIndex = extra.getInt("EXTRA_META_INDEX", -1);
		}
	}

	/**
	 * The subclass hook runs before the action bar update, so updateActionBar already sees the
	 * newly applied data.
	 */
	@Override
	public final void onReceiveDataSuccessed(Object data) {
		onTeamReceiveDataSuccessed(data);
		markRespondedAndUpdateActionBar();
	}

	/**
	 * A failed load still counts as a response. The action bar is refreshed the same way as on
	 * success.
	 */
	@Override
	public final void onReceiveDataFailed() {
		onTeamReceiveDataFailed();
		// UPDATE UI mode of layout.
		markRespondedAndUpdateActionBar();
	}

	/**
	 * Marks the data as responded and updates the action bar when this
	 * fragment is the current page of the ViewPager.
	 * 
	 */
	private void markRespondedAndUpdateActionBar() {
		// Get current container Activity.
		final TeamInfoActivity activity = (TeamInfoActivity) getActivity();

		// Set before the activity check, so a detached fragment also records that a response
		// arrived.
		isDataResponsed = true;
		
		// A detached fragment gets no action bar update.
		if (activity != null) {
			// Get current adapter position in ViewPager.
			final int currentIndex = activity.getCurrentPageIndex();
			// CHECK
			if (mMetaIndex != -1 && mMetaIndex == currentIndex) {
				// Only the page currently shown in the ViewPager changes the action bar. An index
				// of -1 (not passed in the arguments) never matches.
				updateActionBar(activity.getSupportActionBar());
			}
		}
	}

	/**
	 * Set-up default adapter for NAVIGATION LIST MODE on Action Bar
	 * 
	 * @param actionBar a classs that let application interactive with Action Bar
	 * @param currentSeasonId an ID of current season, -1 if none
	 * @param currentCompetitionId an ID of current competition that team is playing, -1 if none
	 * @param listener a interface will be released then any new competition was selected 
	 * 
	 */
	protected void setDefaultCompetitionAdapter(final ActionBar actionBar, final int currentSeasonId, final int currentCompetitionId, final OnCompetitionChangeListener listener) {
		// ### NAVIGATION LIST MODE
		// SETUP list view mode at first.
		setActionBarNavigationModeList();

		// SETUP adapter for Spinner.
		actionBar.setListNavigationCallbacks(getCompetitionAdapter(), new CompetitionNavigationListener(this, currentSeasonId, listener, currentCompetitionId));

		// ### SETUP START
		// - USING current_competition_id && current_season_id is ONLY for 
		//   FIRST STARTING TIME to define correct item of LIST NAVIGATION.
		
		final ArrayList<TeamInfoActivity.Competition> items = getCompetitionList();
		// CHECK not null first.
		if (items != null) {
			// ### FIRTST STARTING
			int index = -1;
			// FIND correct item by season's id.
			for (int i = 0; i < items.size(); i++) {
				// Get temp season.
				final TeamInfoActivity.Competition season = items.get(i);
				// CHECK id.
				if (currentSeasonId != -1 && currentSeasonId == season.getSeasonId()) {
					// Get correct position;
					index = i;
					// QUICK break out from loop.
					break;
				}
			}
			// - SECOND STARTING
			// FIND correct item by competition's id.
			if (index == -1) {
				// The competition id is only tried when no season matched. If neither matches,
				// item 0 is selected below.
				for (int i = 0; i < items.size(); i++) {
					// Get temp season.
					final TeamInfoActivity.Competition competition = items.get(i);
					// CHECK id.
					if (currentCompetitionId != -1 && currentCompetitionId == competition.getCompetitionId()) {
						// Get correct position;
						index = i;
						// QUICK break out from loop.
						break;
					}
				}
			}
			// SET UP selection.
			actionBar.setSelectedNavigationItem(index != -1 ? index : 0);
		}
	}
	
	/**
	 * Get the competition list of {@link TeamInfoActivity} for the
	 * given fragment.
	 * 
	 * @param fragment the fragment you want to get the list for
	 * 
	 * @return the competition list
	 * 
	 */
	public static ArrayList getCompetitionListOf(final TeamInfoBaseFragment fragment) { return fragment.getCompetitionList(); }
	
	/**
	 * Get the competition list of {@link TeamInfoActivity}.
	 * 
	 * @return the list, empty when the fragment is not attached
	 */
	private ArrayList<TeamInfoActivity.Competition> getCompetitionList() {
		// A detached fragment gets a new empty list instead of the activity's list.
		final TeamInfoActivity activity = (TeamInfoActivity) getActivity();
		
		// When attached, the activity's list is returned as is, so it can still be null;
		// setDefaultCompetitionAdapter checks for that.
		return activity == null ? new ArrayList<TeamInfoActivity.Competition>() : activity.getCompetitionList();
	}

	/**
	 * Get {@link ActionBarSimpleAdapter} of action bar of {@link TeamInfoActivity}
	 * of given fragment.
	 * 
	 * @return the adapter
	 * 
	 */
	private ActionBarSimpleAdapter getCompetitionAdapter() {
		// A detached fragment gets null, which setDefaultCompetitionAdapter passes straight to
		// setListNavigationCallbacks.
		final TeamInfoActivity activity = (TeamInfoActivity) getActivity();
		return activity == null ? null : activity.getCompetitionAdapter();
	}
	
	/**
	 * Set up action bar in mode of navigation standard
	 * So that the title will be appeared
	 */	
	protected void setActionBarNavigationModeStandard() {
		final TeamInfoActivity activity = (TeamInfoActivity) getActivity();
		// Does nothing when detached.
		if (activity != null) {
			// SET UP title mode.
			activity.setActionBarNavigationModeStandard();
		}
	}
	
	/**
	 * Set up action bar in mode of navigation list
	 * So that the action bar will have combo box layout
	 */
	protected void setActionBarNavigationModeList() {
		final TeamInfoActivity activity = (TeamInfoActivity) getActivity();
		// Does nothing when detached.
		if (activity != null) {
			// SET UP title mode.
			activity.setActionBarNavigationModeList();
		}
	}
	
	/**
	 * A listener for changing Fragment outside of parent Activity.
	 * 
	 */
	public interface OnCompetitionChangeListener {
		/**
		 * Argument order is competition id first, then season id.
		 */
		void onCompetitionChanged(int currentCompetitionId, int currentSeasonId);
	}

	// - [ABSTRACT] **I m p l e m e n t R e l a t e d _ M e t h o d s***

	/**
	 * Update UI of {@link TeamInfoActivity} based on current 
	 * adapter position
	 * 
	 * @param actionBar
	 */
	public abstract void updateActionBar(ActionBar actionBar);
	
	/**
	 * Triggered when received data that match this fragment!
	 * 
	 * @param data returned data from server
	 */
	public abstract void onTeamReceiveDataSuccessed(Object data);

	/**
	 * Triggered when failed load data from this fragment!
	 * 
	 */
	public abstract void onTeamReceiveDataFailed();

}
