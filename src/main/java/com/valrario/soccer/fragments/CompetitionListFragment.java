/*
 * Shows competitions grouped by area in an expandable list and handles taps according to one of
 * four modes passed in the arguments. onCreate reads the mode and any saved scroll and expand
 * state, getLoaderFragmentView builds the list and adapter, and onReceiveDataSuccessed fills the
 * adapter, expands every group once and then reapplies the saved expand state and scroll offset on
 * the first load only. The adapter calls back into the filter, select, team and follow handlers,
 * which update stored competition state, set the activity result or open another screen.
 * collapsedAreaIds is reachable through a static accessor and is what restoreExpandedState
 * reapplies to the groups.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.valrario.soccer.FollowTeamActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.CompetitionListAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.custom.views.ObservableExpandableListView;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.item.ItemCompetitionListArea;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.CompetitionListCollapseListener;
import unnamed.CompetitionListExpandListener;

public class CompetitionListFragment extends AbstractLoaderFragment implements ExpandableListView.OnChildClickListener, CompetitionListAdapter.OnCompetitionListActionListener {

	public static final String EXTRA_OPTION = "EXTRA_OPTION";
	public static final String EXTRA_SHOW_FOLLOW_SECTION = "EXTRA_SHOW_FOLLOW_SECTION";
	
	/**
	 * Valid values for EXTRA_OPTION; onCreate rejects any other value, including the -1 used when
	 * the extra is missing.
	 */
	public static final int OPTION_FILTER = 0;
	public static final int OPTION_SELECT = 1;
	public static final int OPTION_TEAM = 2;
	public static final int OPTION_FOLLOW = 3;
	
	private int option;
	/**
	 * Defaults to true when the argument is absent and is passed straight to the adapter.
	 */
	private boolean showFollowSection;
	
	private ExpandableListView listView;
	private CompetitionListAdapter adapter;
	
	private ArrayList<ItemCompetitionListArea> areas;
	/**
	 * Area ids whose groups should stay collapsed when restoreExpandedState runs; keys are Long,
	 * so lookups must box a long.
	 */
	private HashSet<Long> collapsedAreaIds;
	
	/**
	 * Stays true until the first successful load, so saved state is applied only once.
	 */
	private boolean initialLoad;
	/**
	 * -1 for this and scrollTop means there is no saved scroll position to restore.
	 */
	private int firstVisiblePosition;
	private int scrollTop;
	/**
	 * Saved in instance state, so after recreation the expand-all step is skipped and the restored
	 * expandState decides which groups are open.
	 */
	private boolean firstExpanded;
	private Parcelable expandState;
	
	public CompetitionListFragment() {
		initialLoad = true;
		firstExpanded = false;
		
		collapsedAreaIds = new HashSet<Long>(); 
		
		firstVisiblePosition = -1;
		scrollTop = -1;
		expandState = null;
		
	}

	/**
	 * Static accessors give code outside an instance access to these private fields.
	 */
	public static CompetitionListAdapter getAdapter(CompetitionListFragment f) { return f.adapter; }
	public static HashSet getCollapsedAreaIds(CompetitionListFragment f) { return f.collapsedAreaIds; }
	
	@Override
	public Fragment newInstance(String content, Bundle extras) {
		// Builds a fresh instance rather than configuring this one; the arguments come from
		// setDefaultArguments.
		CompetitionListFragment f = new CompetitionListFragment();
		Bundle args = this.setDefaultArguments(content, extras);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		Bundle data = getArguments();
		// Arguments are required because the mode must come from them.
		if (data == null) {
			throw new IllegalArgumentException("Bundle must be set.");
		}
		
		this.option = data.getInt(EXTRA_OPTION, -1);
		this.showFollowSection = data.getBoolean(EXTRA_SHOW_FOLLOW_SECTION, true);
		
		if (option != OPTION_FILTER && option != OPTION_SELECT && option != OPTION_TEAM && option != OPTION_FOLLOW) {
			throw new IllegalArgumentException("EXTRA_OPTION must be set, and be one of the following value: OPTION_FILTER, OPTION_SELECT, OPTION_TEAM, and OPTION_FOLLOW");
		}
		
		// Values read here wait until onReceiveDataSuccessed, since the list has no rows to scroll
		// or expand before data arrives.
		if (savedInstanceState != null) {
			firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			scrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			expandState = savedInstanceState.getParcelable("EXTRA_STATE_EXPAND");
			firstExpanded = savedInstanceState.getBoolean("EXTRA_STATE_FIRST_EXPANDED", false);	
		}
	}
	
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.competition_fragment_league, null);
		
		// The layout must contain an ObservableExpandableListView, or this cast throws.
		this.listView = (ObservableExpandableListView) view.findViewById(R.id.competition_competitionsList);
        // The adapter gets this fragment as its action listener, so its buttons route to the
        // handlers below.
        this.adapter = new CompetitionListAdapter(getActivity(), this, option, showFollowSection, listView);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(groupExpandListener);
        listView.setOnGroupCollapseListener(groupCollapseListener);
        
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		int i = listView.getFirstVisiblePosition();
    	View v = listView.getChildAt(0);
    	// Pixel offset of the first row from the list top, usually negative when it is partly
    	// scrolled off, e.g. -30; 0 when the list has no rows.
    	int top = (v == null) ? 0 : v.getTop();
    	outState.putInt("EXTRA_STATE_FIRST_VISIBLE", i);
    	outState.putInt("EXTRA_STATE_SCROLL_TOP", top);
    	// The list's own saved state carries which groups are expanded.
    	outState.putParcelable("EXTRA_STATE_EXPAND", listView.onSaveInstanceState());
    	outState.putBoolean("EXTRA_STATE_FIRST_EXPANDED", firstExpanded);
	}
	
	@Override
	public void onReceiveDataSuccessed(Object results) {
		// Ignores results that arrive after detaching or that are null.
		if (getActivity() != null && results != null) {
			areas = (ArrayList<ItemCompetitionListArea>) results;
			adapter.setData(areas);
			adapter.notifyDataSetChanged();

			if (!firstExpanded) {
				// Passes 0 rather than -1, so the current scroll position is not read here.
				this.expandAllList(0);
				firstExpanded = true;
			}
	        if (initialLoad) {
	        	initialLoad = false;
	        	
	        	// Restored after expand-all so that groups saved as collapsed end up collapsed
	        	// again.
	        	if (expandState != null) {
	        		listView.onRestoreInstanceState(expandState);
	        	}
	        	if (firstVisiblePosition != -1) {
	        		// A saved row with no saved offset aligns that row with the list top.
	        		if (scrollTop == -1) scrollTop = 0;
	        		listView.setSelectionFromTop(firstVisiblePosition, scrollTop);
	        		// Reset so a later call cannot scroll back to the old position.
	        		firstVisiblePosition = -1;
	        	}
	        } 
		}
	}

	/**
	 * Load failures leave the list unchanged.
	 */
	@Override
	public void onReceiveDataFailed() {
		
	}
	
	
	
	/*
	 * Listener for competition action
	 */
	@Override
	public void onFilterClicked(CustomImageButton btnFilter, int compId) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Toggles the competition between hidden and shown in stored state, then flips the
			// button so it matches.
			if (CompetitionStateManager.isHiddenComp(activity, compId)) {
				CompetitionStateManager.removeHiddenCompThenSave(activity, compId);
			} else {
				CompetitionStateManager.addHiddenCompThenSave(activity, compId);
			}
			
			btnFilter.toggle();
			// RESULT_FIRST_USER + 1 (value 2) tells the caller that the filter set changed.
			getActivity().setResult(Activity.RESULT_FIRST_USER + 1);
		}
	}

	@Override
	public void onCompetitionSelected(int areaId, String areaName, int compId, String compName) {
		Activity activity = getActivity();
		if (activity != null && adapter != null) {
			// An id of -1 is not added to the recent list but is still returned to the caller.
			if (compId != -1) {
				CompetitionStateManager.addRecentlyCompThenSave(activity, areaId, areaName, compId, compName, getDBHelper());
			}
			
			Intent data = new Intent();
			data.putExtra("EXTRA_AREA_ID", areaId);
			data.putExtra("EXTRA_AREA_NAME", areaName);
			data.putExtra("EXTRA_COMPETITION_ID", compId);
			data.putExtra("EXTRA_COMPETITION_NAME", compName);
			// Returns the choice to the caller and closes the screen.
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}	
	}
	
	@Override
	public void onTeamCompetitionSelected(int competitionId, String competitionName, int seasonId) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", competitionId);
		args.putInt("EXTRA_SEASON_ID", seasonId);
		args.putString("EXTRA_COMPETITION_NAME", competitionName);
		
		// Opens FollowTeamActivity for the chosen competition and season.
		Intent details = new Intent(getActivity(), FollowTeamActivity.class);
		details.putExtras(args);
		startActivity(details);
	}
	
	@Override
	public void onFollowingClicked(CustomImageButton btnFollow, int compId) {
		// Flips the follow state of the competition and the button to match.
		if (FollowingManager.isFollowComp(getActivity(), compId)) {
			FollowingManager.unfollowComp(getActivity(), compId);
		} 
		else {
			FollowingManager.followComp(getActivity(), compId);
		}
		
		btnFollow.toggle();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returning true marks every child click as consumed.
		return true;
	}
	
	
	
	/*
	 * List expand and collapse
	 */
	public void expandAllList(int firstVisiblePosition) {
		// -1 means keep the list's current first visible row.
		if (firstVisiblePosition == -1) {
			firstVisiblePosition = listView.getFirstVisiblePosition();
		}
    	Helper.expandAllList(listView, adapter, -1, firstVisiblePosition);
    }
    
    public void collapseAllList() {
    	Helper.collapseAllList(listView, adapter, -1, listView.getFirstVisiblePosition());
    }
    
    public void restoreExpandedState() {
    	applyCollapsedAreas(collapsedAreaIds);
    }
    
    /**
     * Walks every group and collapses or expands only those holding an ItemCompetitionListArea;
     * other group types are left as they are.
     */
    private void applyCollapsedAreas(HashSet<Long> collapsedAreas) {
    	if (listView != null && collapsedAreas != null && adapter != null) {
    		int i = 0;
			while (i < adapter.getGroupCount()) {
				if (adapter.getGroup(i) instanceof ItemCompetitionListArea) {
					// The cast to long makes the boxed key a Long, since an Integer would never
					// equal a stored Long.
					if (collapsedAreas.contains((long)((ItemCompetitionListArea) adapter.getGroup(i)).areaId)) {
						listView.collapseGroup(i);	
					} else {
						listView.expandGroup(i);
					}
				}
				i++;
			}
    	}
    }
    
    /**
     * Both listeners are built at field initialisation with this fragment and attached to the list
     * in getLoaderFragmentView.
     */
    private ExpandableListView.OnGroupExpandListener groupExpandListener = new CompetitionListExpandListener(this);
    
    private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new CompetitionListCollapseListener(this);
	
	
	/*
	 * Section fast scroller
	 */
	public void bindSectionIndexer(AbstractSectionIndexer indexer) {
        // Needs listView and adapter, so it must be called after the view is created.
        indexer.bindSectionIndexer(listView, adapter);
	}
	
	
	/*
	 * Filter options
	 */
	public void addAllCompetitions() {
		// Does nothing before the view exists; otherwise it sets the same filter-changed result as
		// onFilterClicked.
		if (adapter != null) {
			adapter.addAllCompetitions();
			getActivity().setResult(Activity.RESULT_FIRST_USER + 1);
		}
	}
	
	public void removeAllCompetitions() {
		if (adapter != null) {
			adapter.removeAllCompetitions();
			getActivity().setResult(Activity.RESULT_FIRST_USER + 1);
		}
	}
	
	
	public void updateViewInformation() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	
}
