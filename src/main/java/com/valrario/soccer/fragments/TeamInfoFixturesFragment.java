package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TeamInfoFixtureAdapter;
import com.valrario.soccer.item.ItemTeamInfoFixture;
import com.valrario.soccer.loader.TeamInfoLoaderTask;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.FixtureActionModeCallback;
import unnamed.FixtureFirstLoadRunnable;
import unnamed.FixtureItemClickListener;
import unnamed.FixtureItemLongClickListener;

/**
 * It's a fragment that display list of upcoming fixtures.
 * 
 */
public class TeamInfoFixturesFragment extends TeamInfoBaseFragment {

// - ### FIELDS

	private ListView listView;
	
	/**
	 * fixtureAdapter is created in getLoaderFragmentView.
	 */
	private TeamInfoFixtureAdapter fixtureAdapter;
	/**
	 * Null until the first successful response. restoreActionModeState walks this list, so it must
	 * only run after the list is set.
	 */
	private ArrayList<ItemTeamInfoFixture> fixtures;
	
	/** Team's Id + Name */
	private int teamId;
	private String teamName;
	
	/**
	 * Non-null while the contextual action bar is showing. It is also set from outside through
	 * setActionModeOf.
	 */
	private ActionMode actionMode;
	private ItemTeamInfoFixture selectedFixture;
	
	/**
	 * Created in getLoaderFragmentView, so it is null before the view exists.
	 */
	private NumberFormat numberFormat;
	
	/** Flag to check first time data loaded */
	private boolean firstDataPending = true;
	/** Whether the first load was handled, kept across rotation */
	private boolean firstLoaded = false;
	/** Store position of first visible to restore */
	private int savedFirstVisible = -1;
	/** Store offset top of first visible to restore */
	private int savedScrollTop = -1;
	
	// - ### METHODS
	
	public static String getPageIdOf(TeamInfoFixturesFragment fragment) { return fragment.mPageId; }
	
	/**
	 * These static accessors expose private state to code that holds a reference to this fragment.
	 */
	public static TeamInfoFixtureAdapter getFixtureAdapterOf(TeamInfoFixturesFragment fragment) { return fragment.fixtureAdapter; }
	
	public static ArrayList getFixturesOf(TeamInfoFixturesFragment fragment) { return fragment.fixtures; }
	
	public static ListView getListViewOf(TeamInfoFixturesFragment fragment) { return fragment.listView; }
	
	public static int getTeamIdOf(TeamInfoFixturesFragment fragment) { return fragment.teamId; }
	
	public static String getTeamNameOf(TeamInfoFixturesFragment fragment) { return fragment.teamName; }
	
	public static void setActionModeOf(TeamInfoFixturesFragment fragment, ActionMode actionMode) { fragment.actionMode = actionMode; }
	
	public static ActionMode getActionModeOf(TeamInfoFixturesFragment fragment) { return fragment.actionMode; }
	
	public static ItemTeamInfoFixture getSelectedFixtureOf(TeamInfoFixturesFragment fragment) { return fragment.selectedFixture; }
	
	public static void setSelectedFixtureOf(TeamInfoFixturesFragment fragment, ItemTeamInfoFixture fixture) { fragment.selectedFixture = fixture; }
	
	public static void setFirstLoadedOf(TeamInfoFixturesFragment fragment, boolean flag) { fragment.firstLoaded = flag; }
	
	/**
	 * Adapter implementation method, return container fragment instance.
	 * 
	 * @param pageId, use as a TAG for Fragment
	 * @param arguments, a Bundle instance from previous Activity
	 *
	 * @return a new fragment with its default arguments set.
	 */
	@Override
	public Fragment newInstance(String pageId, Bundle arguments) {
		// Create a new root fragment.
		TeamInfoFixturesFragment fragment = new TeamInfoFixturesFragment();
		// SET UP arguments for the fragment.
		fragment.setArguments(setDefaultArguments(pageId, arguments));

		return fragment;
	}
	// - [Implement] ==> **E n d _ L i f e _ C y c l e***

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ALWAYS invoke callback method of super class !
		super.onCreate(savedInstanceState);
		// GET first loaded state if being rotated
		if (savedInstanceState != null) {
			// If a first load was already handled before rotation, the first-load runnable is
			// skipped and the saved scroll position is used instead.
			firstLoaded = savedInstanceState.getBoolean("EXTRA_STATE_FIRST_LOADED", false);
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
		// Get ALL arguments passed from previous Activity.
		final Bundle extra = getArguments();
		// CHECK if it exists by extra != null.
		if (extra != null) {
			// Get id of team.
			teamId = extra.getInt("EXTRA_TEAM_ID");
			// Get name of team.
			teamName = extra.getString("EXTRA_TEAM_NAME");
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// GET a instance of number format.
		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		// Allows up to 12 fraction digits before rounding.
		numberFormat.setMaximumFractionDigits(12);
		// CREATE ROOT view.
		final View rootView = inflater.inflate(R.layout.fragment_team_info_fixtures, null);
		// INIT list view
		listView = (ListView) rootView.findViewById(R.id.fragment_team_info_fixtures_listView);
		// Both listeners are field initializers, so they already exist when the view is built.
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		// BIND adapter for list view
		fixtureAdapter = new TeamInfoFixtureAdapter(getActivity(), this, getDBHelper());
		listView.setAdapter(fixtureAdapter);
		
		return rootView;
	}

	@Override
	public void onPause() {
		// Only the default pause behaviour.
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// listView must already exist here, because it is read without a check.
		super.onSaveInstanceState(outState);
		// save whether the first load was handled
		outState.putBoolean("EXTRA_STATE_FIRST_LOADED", firstLoaded);
		// get first visible position in list view
		final int firstVisible = listView.getFirstVisiblePosition();
		// get scroll offset of the list kept in list view
		final View v = listView.getChildAt(0);
		// An empty list saves an offset of 0. A partly hidden first row gives a negative top.
		final int scrollTop = (v == null) ? 0 : v.getTop();
		// save current scroll position of the list
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
	}
	
	@Override
	public void onDestroy() {
		// fixtureAdapter is null if the view was never created, hence the check below.
		super.onDestroy();
		// clear caches of objects that are related to database in adapter
		if (fixtureAdapter != null) fixtureAdapter.clearDaoObjectCache();
	}
	
	/**
	 * Hide action mode if it is showing after a certain of action 
	 * that affect to UI of {@link TeamInfoFixtureAdapter}.
	 */
	public void dismissActionMode() {
		// Does nothing when no action mode is showing.
		if (actionMode != null) {
			actionMode.finish();
		}
	}
	
	public static ActionMode.Callback getActionModeCallbackOf(TeamInfoFixturesFragment fragment) { return fragment.actionModeCallback; }
	
	/**
	 * Finds the {@link TeamInfoLoaderTask} by its tag.
	 * 
	 * @return the {@link TeamInfoLoaderTask}, or null without a fragment manager
	 */
	public TeamInfoLoaderTask getLoaderTask() {
		FragmentManager manager = getFragmentManager();
		// Returns null when the fragment has no manager or no fragment has this tag. A fragment of
		// another type under this tag makes the cast throw.
		return manager == null ? null : (TeamInfoLoaderTask) manager.findFragmentByTag("TeamInfoLoaderTask");
	}
	
	/**
	 * Triggered when received data that match this fragment!
	 * 
	 * @param data returned data from server
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onTeamReceiveDataSuccessed(Object data) {
		// CHECK not null of data.
		if (getActivity() != null && data != null) {
			// The data must be a SparseArray, and the fixtures are kept under key 1. A missing key
			// leaves the page unchanged.
			final SparseArray<Object> results = (SparseArray<Object>) data;
			final ArrayList<ItemTeamInfoFixture> fixtures = (ArrayList<ItemTeamInfoFixture>) results.get(1);
			if (fixtures != null) {
				// store incoming fixtures
				this.fixtures = fixtures;
				// this.fixtures is replaced before restoreActionModeState, because that method
				// walks this list.
				fixtureAdapter.setData(this.fixtures);
				fixtureAdapter.notifyDataSetChanged();
				// update information of selected fixture
				restoreActionModeState();
				// check if this is the first load
				if (!firstLoaded) {
					// hand the results to the list once it is laid out
					listView.post(new FixtureFirstLoadRunnable(this, results));
				} else if (firstDataPending) {		// restore state for other loads (after configuration change)
					// Cleared before scrolling, so later loads never move the list again.
					firstDataPending = false;
					if (savedFirstVisible != -1) {
						// A saved row with no saved offset is placed at the top edge.
						if (savedScrollTop == -1) savedScrollTop = 0;
						listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
					}
				}
			}
		}
	}
	
	/**
	 * Triggered when failed load data from this fragment!
	 */
	@Override
	public void onTeamReceiveDataFailed() {
	}

	/**
	 * Based on current adapter position to set the correct title.
	 * 
	 * @param actionBar	the Action Bar.
	 */
	@Override
	public void updateActionBar(ActionBar actionBar) {
		// update action bar of activity
		setActionBarNavigationModeStandard();
	}
	
	/**
	 * Restore correct action mode state of fixture as it was before being rotated.
	 */
	public void restoreActionModeState() {
		// Without the loader task, the selection and action mode are left as they are.
		TeamInfoLoaderTask task = getLoaderTask();
		if (task != null) {			// for screen rotation
			// get "current" action mode fixture
			selectedFixture = null;
			// The task keeps one action mode fixture per page id, which lets it outlive this
			// fragment across rotation.
			final ItemTeamInfoFixture fixture = task.getCurrentActionModeFixture(mPageId);
			if (fixture != null) {		// action mode was active before screen rotation happening
				// mark only the fixture kept by the task as activated
				for (int i = 0; i < fixtures.size(); i++) {
					final ItemTeamInfoFixture f = fixtures.get(i);
					// Fixtures are matched by matchId, not by object identity, because the list is
					// a fresh set of items. If nothing matches, selectedFixture stays null and no
					// row is marked.
					if (f.matchId == fixture.matchId) {
						f.isActionModeActivated = true;
						selectedFixture = f;
					} else {
						f.isActionModeActivated = false;
					}
				}
			}
			// restore action mode state for current fixture
			if (actionMode == null && selectedFixture != null) {
				// Starts the action mode only if none is showing. The host must be an
				// ActionBarActivity, or the cast throws.
				actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(actionModeCallback);
			}
			// return the state of "current" action mode fixture to task to keep
			task.setCurrentActionModeFixture(mPageId, selectedFixture);
		}
	}
	
// - [LISTENER]
	
	private ActionMode.Callback actionModeCallback = new FixtureActionModeCallback(this);
	
	// click listener of contents in listView
	private AdapterView.OnItemClickListener itemClickListener = new FixtureItemClickListener(this);
	
	// long click listener of contents in listView
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FixtureItemLongClickListener(this);
	
}
