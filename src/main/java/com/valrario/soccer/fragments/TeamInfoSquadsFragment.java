package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TeamInfoSquadsAdaper;
import com.valrario.soccer.item.ItemTeamInfoSquads;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import unnamed.SquadItemClickListener;
import unnamed.SquadRestoreScrollRunnable;

/**
 * Updating about players of given team.
 * 
 */
public class TeamInfoSquadsFragment extends TeamInfoBaseFragment {
	
	// - ### FIELDS
	
// - [VIEW]
	
	private StickyGridHeadersGridView gridView;
		
// - [INTEGER]
	
	private int competitionId;
	/** Store position of first visible to restore */
	private int savedFirstVisible = -1;
		
// - [BOOLEAN]
	
	private boolean firstDataPending = true;
	
// - [ADAPTER]
	
	private TeamInfoSquadsAdaper squadsAdapter;
	/**
	 * Null until the first successful response.
	 */
	private ItemTeamInfoSquads squads;
		
// - ### METHODS
	
	public static TeamInfoSquadsAdaper getSquadsAdapterOf(TeamInfoSquadsFragment fragment) { return fragment.squadsAdapter; }
	
	/**
	 * These static accessors expose private state to code that holds a reference to this fragment.
	 */
	public static StickyGridHeadersGridView getGridViewOf(TeamInfoSquadsFragment fragment) { return fragment.gridView; }
	
	public static int getCompetitionIdOf(TeamInfoSquadsFragment fragment) { return fragment.competitionId; }
	
	public static int getSavedFirstVisibleOf(TeamInfoSquadsFragment fragment) { return fragment.savedFirstVisible; }
	
// - [STATIC]
	
	@Override
	public Fragment newInstance(String pageId, Bundle arguments) {
		// Create a new root fragment.
		TeamInfoSquadsFragment fragment = new TeamInfoSquadsFragment();
		// SET UP arguments for the fragment.
		fragment.setArguments(setDefaultArguments(pageId, arguments));

		return fragment;
	}

// - [Implement] ==> **E n d _ L i f e _ C y c l e***
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get ALL arguments passed from previous Activity.
		final Bundle extra = getArguments();
		// If the arguments are missing, competitionId keeps its default of 0.
		if (extra != null) {
			// get id of competition
			competitionId = extra.getInt("EXTRA_COMPETITION_ID");
		}
		// GET state if being rotated
		if (savedInstanceState != null) {
			// restore first visible of grid view
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// CREATE ROOT view.
		final View rootView = inflater.inflate(R.layout.fragment_team_info_squads, null);
		// INIT list view
		gridView = (StickyGridHeadersGridView) rootView.findViewById(R.id.fragment_team_info_squads_gridView);
		gridView.setOnItemClickListener(itemClickListener);
		// BIND adapter for list view
		squadsAdapter = new TeamInfoSquadsAdaper(getActivity());
		// The adapter is created fresh with each view, so it stays empty until the next successful
		// response.
		gridView.setAdapter(squadsAdapter);

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the first visible position is saved, with no offset, so the restore lines up on the
		// start of that item.
		super.onSaveInstanceState(outState);
		// get first visible position in grid view
		final int firstVisible = gridView.getFirstVisiblePosition();
		// save first visible before current grid view destroys
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
	}

	@Override
	public void onTeamReceiveDataSuccessed(Object data) {
		// Check not null of data
		if (getActivity() != null && data != null) {
			// The data must be an ItemTeamInfoSquads, or the cast throws.
			squads = (ItemTeamInfoSquads) data;
			// update UI
			squadsAdapter.setData(squads);
			squadsAdapter.notifyDataSetChanged();
			// restore first visible of grid view after the first loader is done !
			if (firstDataPending) {
				// Cleared before posting, so the scroll is restored at most once per fragment
				// instance.
				firstDataPending = false;
				if (savedFirstVisible != -1) {		// only when a position was saved
					// Posted rather than run now, so it runs after the grid has handled the data
					// change.
					gridView.post(new SquadRestoreScrollRunnable(this));
				}
			}
		}
	}

	/**
	 * A failed load leaves the grid as it is.
	 */
	@Override
	public void onTeamReceiveDataFailed() {
	}

	/**
	 * Update the action bar of the container activity.
	 * 
	 * @param actionBar the action bar of the container activity
	 */
	@Override
	public void updateActionBar(ActionBar actionBar) {
		// update action bar
		setActionBarNavigationModeStandard();
	}
	
// - [LISTENER]
	
	// click listener of content of grid view
	private AdapterView.OnItemClickListener itemClickListener = new SquadItemClickListener(this);
	
}
