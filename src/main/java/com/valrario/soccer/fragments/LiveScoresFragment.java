/*
 * Shows one page of live scores as an expandable list of competition groups holding matches,
 * filtered by the activity's match filter, sort mode and last search query. The arguments must
 * carry yesterday, today and tomorrow page ids and a timestamp, or onCreate throws. Each data
 * delivery restores the action-mode selection kept in the LiveScoresLoaderTask fragment, feeds the
 * adapter, reapplies the collapsed groups, restores the saved scroll once and may jump to the live
 * group. Competition and match action modes are started and toggled here. Static accessors let the
 * listener and callback classes read and change the fragment's state.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.LiveScoresActivity.MatchFilter;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.LiveScoresAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.base.AbstractSearchableActivity;
import com.valrario.soccer.custom.widget.AbstractSectionIndexer;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.item.ItemLiveScoresGroup;
import com.valrario.soccer.item.ItemLiveScoresMatch;
import com.valrario.soccer.loader.LiveScoresLoaderTask;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ChildClickListener;
import unnamed.CompetitionActionModeCallback;
import unnamed.ExpandedGroupsState;
import unnamed.GroupClickListener;
import unnamed.GroupCollapseListener;
import unnamed.GroupExpandListener;
import unnamed.ItemLongClickListener;
import unnamed.MatchActionModeCallback;

public class LiveScoresFragment extends AbstractLoaderFragment {

	public static final int SUBSCRIBED_COMP = 0;
	public static final int SUBSCRIBED_TEAM = 1;
	public static final int SUBSCRIBED_BOTH = 2;

	protected AlarmManager mAlarmManager;
	private long pageTimestamp;
	private String todayPageId;
	private String yesterdayPageId;
	private String tomorrowPageId;
	private MatchFilter matchFilter = MatchFilter.ALL;
	/**
	 * Copied from the host activity in onActivityCreated; the value 0 enables jumping to the group
	 * index the adapter reports for time ordering.
	 */
	private int sortedMode = 0;
	/**
	 * Competition ids whose groups stay collapsed. It is saved inside ExpandedGroupsState and
	 * applied by restoreExpandState after every data, filter or sort change, and it is non-null
	 * once onCreate has run.
	 */
	private HashSet<Integer> collapsedCompetitionIds;

	// View and Data
	private LiveScoresAdapter adapter;
	private ArrayList<ItemLiveScoresGroup> groups;
	private AbstractSectionIndexer sectionIndexer;

	// Instance State
	private boolean initialScrollPending = true;
	private boolean manualRequested = false;
	/**
	 * Saved across recreation, so once the jump to the live group has happened a recreated
	 * fragment does not jump again.
	 */
	private boolean needMoveToLive = true;
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;
	/**
	 * activeGroup goes with competitionActionMode and activeMatch with matchActionMode; the
	 * callback and listener classes also change them through the static setters.
	 */
	private ItemLiveScoresGroup activeGroup;
	private ActionMode competitionActionMode;
	private ItemLiveScoresMatch activeMatch;
	private ActionMode matchActionMode;
	private View matchView;

	//Layout
	private ExpandableListView listView;
	private RelativeLayout emptyView;

	// Intent keys
	public static final String EXTRA_PAGE_ID_YESTERDAY = "EXTRA_PAGE_ID_YESTERDAY";
	public static final String EXTRA_PAGE_ID_TODAY = "EXTRA_PAGE_ID_TODAY";
	public static final String EXTRA_PAGE_ID_TOMORROW = "EXTRA_PAGE_ID_TOMORROW";
	public static final String EXTRA_PAGE_TIMESTAMP = "EXTRA_PAGE_TIMESTAMP";

	// Default action mode callbacks
	private ActionMode.Callback competitionCallback = new CompetitionActionModeCallback(this);
	private ActionMode.Callback matchCallback = new MatchActionModeCallback(this);

	// Listeners
	private ExpandableListView.OnGroupExpandListener groupExpandListener = new GroupExpandListener(this);
	private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new GroupCollapseListener(this);
	private ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(this);
	private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	public interface OnActionItemSelectedListener {
		void onCompetitionPinStateChanged();
	}

	@Override public AbstractLoaderFragment newInstance(String type, Bundle args) {
		LiveScoresFragment fragment = new LiveScoresFragment();
		fragment.setArguments(setDefaultArguments(type, args));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get arguments
		Bundle arguments = getArguments();
		if (arguments != null) {
			yesterdayPageId = arguments.getString(EXTRA_PAGE_ID_YESTERDAY);
			todayPageId = arguments.getString(EXTRA_PAGE_ID_TODAY);
			tomorrowPageId = arguments.getString(EXTRA_PAGE_ID_TOMORROW);
			// A missing timestamp reads as -1, which the check below rejects.
			pageTimestamp = arguments.getLong(EXTRA_PAGE_TIMESTAMP, -1);
			// Validation runs only when arguments exist; any empty page id fails fast here instead
			// of producing a page with no key.
			if (TextUtils.isEmpty(yesterdayPageId) || TextUtils.isEmpty(todayPageId) || TextUtils.isEmpty(tomorrowPageId))
				throw new IllegalArgumentException("Yesterday, Today, and Tomorrow must have page key");
			if (pageTimestamp == -1)
				throw new IllegalArgumentException("Invalid page timestamp " + pageTimestamp);
		}

		if (savedInstanceState != null) {
			manualRequested = savedInstanceState.getBoolean("EXTRA_STATE_MANUAL_REQUESTED", false);
			needMoveToLive = savedInstanceState.getBoolean("EXTRA_STATE_NEED_MOVE_TO_LIVE_MATCH", true);
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			String jsonExpand = savedInstanceState.getString("EXTRA_STATE_EXPAND");
			if (jsonExpand != null) {
				ExpandedGroupsState groupsState = GsonManager.fromJson(jsonExpand, ExpandedGroupsState.class);
				if (groupsState != null)
					collapsedCompetitionIds = groupsState.getCompetitionIds();
			}
		}

		// Guarantees a non-null set when there is no saved state or the saved JSON parsed to
		// nothing.
		if (collapsedCompetitionIds == null)
			collapsedCompetitionIds = new HashSet<>();
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Get Alarm Manager
		mAlarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

		View v = inflater.inflate(R.layout.fragment_livescores, container, false);

		// Get view and bind it to variable
		listView = ((ExpandableListView) v.findViewById(R.id.expandable_listview));
		emptyView = (RelativeLayout) v.findViewById(R.id.empty_view);

		// Set the listener
		PauseOnScrollListener scrollListener = new PauseOnScrollListener(ImageLoaderHelper.getInstance(getActivity()), false, true);
		listView.setOnScrollListener(scrollListener);

		// The list stays hidden until handleNoDataAvailable shows either it or the empty view.
		listView.setVisibility(View.INVISIBLE);

		// Setup Listener Expandable Listview
		listView.setOnGroupClickListener(groupClickListener);
		listView.setOnChildClickListener(childClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		listView.setOnGroupExpandListener(groupExpandListener);
		listView.setOnGroupCollapseListener(groupCollapseListener);

		// mPageId is the page key from AbstractLoaderFragment; the same key indexes the loader
		// task's action-mode selection.
		adapter = new LiveScoresAdapter(getActivity(), mPageId);
		listView.setAdapter(adapter);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a LiveScoresActivity, or this cast throws.
		LiveScoresActivity activity = (LiveScoresActivity) getActivity();
		sortedMode = activity.getSortedMode();
		matchFilter = activity.getMatchFilter();
	}

	@Override
	public void onResume() {
		super.onResume();

		// invalidate makes the action mode prepare its menu again, so it reflects changes made
		// while the fragment was paused.
		if (matchActionMode != null)
			if(activeMatch != null) matchActionMode.invalidate();

		if (competitionActionMode != null)
			if(activeGroup != null) competitionActionMode.invalidate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Save current state
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		// The same first-row position and pixel offset pair is saved, so onReceiveDataSuccessed
		// can restore the exact scroll.
		View view = listView.getChildAt(0);
		int scrollTop = (view != null) ? view.getTop() : 0;

		outState.putBoolean("EXTRA_STATE_MANUAL_REQUESTED", manualRequested);
		outState.putBoolean("EXTRA_STATE_NEED_MOVE_TO_LIVE_MATCH", needMoveToLive);
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisiblePosition);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		// The collapsed set is wrapped in ExpandedGroupsState, the same type that onCreate reads
		// back.
		outState.putString("EXTRA_STATE_EXPAND", new Gson().toJson(new ExpandedGroupsState(collapsedCompetitionIds)));
	}

	public LiveScoresLoaderTask getLiveScoresLoaderTask() {
		FragmentManager manager = getFragmentManager();
		// There is no manager while the fragment is detached, and callers then receive null.
		if (manager == null) return null;
		return (LiveScoresLoaderTask) manager.findFragmentByTag("LiveScoresLoaderTask");
	}

	@Override public void onReceiveDataSuccessed(Object obj) {
		logDebug("onReceiveDataSuccessed "+mPageId);
		// Null data leaves the current list and selection as they are.
		if (obj == null) return;
		// groups must be set before restoreActionModeState, which iterates over it.
		groups = (ArrayList<ItemLiveScoresGroup>) obj;
		restoreActionModeState();

		// The result decides between the list and the empty view, and gates the one-time scroll
		// restore.
		boolean isSucceed = applyFilterAndCheckData(matchFilter);

		if (isSucceed && initialScrollPending) {
			initialScrollPending = false;
			if (savedFirstVisible != -1) {
				savedScrollTop = (savedScrollTop == -1) ? 0 : savedScrollTop;
				listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
				// Cleared along with initialScrollPending, so the position is applied only once.
				savedFirstVisible = -1;
			}
		}

		handleNoDataAvailable(isSucceed);

		// This runs once per fragment lifetime and only in sort mode 0; setMatchFilter repeats the
		// jump on every filter change.
		if (needMoveToLive && sortedMode == 0) {
			needMoveToLive = false;
			listView.setSelectedGroup(adapter.getGroupFirstVisibleIndexForSortedByTime());
		}

		// After new data the section positions are stale, so the indexer recomputes them.
		if (sectionIndexer != null)
			sectionIndexer.invalidate();
	}

	@Override public void onReceiveDataFailed() {}

	private void logDebug(String message) {

	}

	private boolean applyFilterAndCheckData(MatchFilter filter) {
		boolean isSucceed = false;

		if (adapter != null && groups != null) {
			String searchQuery = null;
			if (getActivity() instanceof AbstractSearchableActivity)
				searchQuery = ((AbstractSearchableActivity) getActivity()).getLastSearchQuery();
			// A null or empty query becomes "", so the adapter always receives a non-null string.
			if (searchQuery == null || searchQuery.length() == 0)
				searchQuery = "";
			isSucceed = adapter.setData(groups, sortedMode, filter, searchQuery);

			// setData can rebuild the groups, so the collapsed set is applied again to match the
			// new positions.
			restoreExpandState(listView, adapter, collapsedCompetitionIds);
		}

		return isSucceed;
	}

	public void sortCompetitions() {
		if (adapter != null) {
			adapter.sortCompetition();
			adapter.notifyDataSetChanged();
			if (sectionIndexer != null)
				sectionIndexer.invalidate();

			// Sorting moves groups to new positions, so the expansion states are reapplied by
			// competition id and not by index.
			restoreExpandState(listView, adapter, collapsedCompetitionIds);
		}
	}

	public void handleNoDataAvailable(boolean isSucceed) {
		if (isSucceed) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void setMatchFilter(MatchFilter filter) {
		// Setting the same filter again does nothing; a new filter refilters the data and updates
		// the empty view.
		if (this.matchFilter != filter) {
			this.matchFilter = filter;
			handleNoDataAvailable(applyFilterAndCheckData(filter));
			if (sortedMode == 0)
				listView.setSelectedGroup(adapter.getGroupFirstVisibleIndexForSortedByTime());
		}
	}

	public void expandFollowGroup() {
		if (adapter != null) {
			// Looks at group positions 0 and 1 only and expands whichever of them has areaId -3.
			for (int i=0; i< 2; i++) {
				Object group = adapter.getGroup(i);
				if (group instanceof ItemLiveScoresGroup && ((ItemLiveScoresGroup) group).areaId == -3)
					if (listView != null)
						listView.expandGroup(i);
			}
		}
	}

	public void updateViewInformation() {
		if (adapter != null)
			adapter.notifyDataSetChanged();

		// Each mode's menu is prepared again so it shows the updated item state.
		if (competitionActionMode != null)
			competitionActionMode.invalidate();

		if (matchActionMode != null)
			matchActionMode.invalidate();
	}

	// Restores the action mode selection kept by the loader task
	private void restoreActionModeState() {
		// The loader task keeps the selected group or match per page across fragment recreation.
		// The new groups are matched by uniqueId for groups and by id for matches, their
		// isActionModeActivated flags are set, a mode is started if none is running, and the found
		// items are written back to the task.
		LiveScoresLoaderTask task = getLiveScoresLoaderTask();
		if (task == null) return;

		activeGroup = null;
		activeMatch = null;
		ItemLiveScoresGroup activeActionModeGroup = task.getCurrentActionModeGroup(mPageId);
		// A match is looked up only when no group is selected, so at most one kind of selection is
		// restored.
		ItemLiveScoresMatch activeActionModeMatch = (activeActionModeGroup != null) ? null : task.getCurrentActionModeMatch(mPageId);

		for (int i=0; i<groups.size(); i++) {
			ItemLiveScoresGroup group = groups.get(i);
			// Group flags are rewritten only when a group selection exists; otherwise they keep
			// their incoming values.
			if (activeActionModeGroup != null) {
				if (group.uniqueId.compareTo(activeActionModeGroup.uniqueId) == 0) {
					group.isActionModeActivated = true;
					activeGroup = group;
				} else {
					group.isActionModeActivated = false;
				}
			}

			if (activeActionModeMatch != null) {
				ArrayList<Object> matches = group.matchesObject;
				for (int j=0; j<matches.size(); j++) {
					Object object = matches.get(j);
					if (object instanceof ItemLiveScoresMatch) {
						ItemLiveScoresMatch match = (ItemLiveScoresMatch) object;
						if (activeActionModeMatch.id == match.id) {
							match.isActionModeActivated = true;
							activeMatch = match;
						} else {
							match.isActionModeActivated = false;
						}
					}
				}
			}
		}

		// A running mode is kept as it is. Otherwise a selected group takes priority over a
		// selected match.
		if (competitionActionMode == null && matchActionMode == null) {
			if (activeGroup != null) {
				competitionActionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(competitionCallback);
			} else if (activeMatch != null) {
				matchActionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(matchCallback);
			} else {
				activeMatch = null;
			}
		}

		// Writes back what was found, so a group or match missing from the new data clears the
		// task's stored selection.
		task.setCurrentActionModeGroup(mPageId, activeGroup);
		task.setCurrentActionModeMatch(mPageId, activeMatch);
	}

	public void dismissActionMode() {
		if (competitionActionMode != null)
			competitionActionMode.finish();

		if (matchActionMode != null)
			matchActionMode.finish();
	}

	public void startActionModeCompetition(Object object) {
		if (object instanceof ItemLiveScoresGroup) {
			ItemLiveScoresGroup group = (ItemLiveScoresGroup) object;
			// Groups with competition id -1 cannot start a competition action mode.
			if (group.competitionId == -1) return;
			if (competitionActionMode != null) {
				// Tapping the active group again only closes its mode. A different group closes
				// the old mode first, and any match mode is also closed before the new one starts.
				if (activeGroup != null && group.equals(activeGroup)) {
					competitionActionMode.finish();
					return;
				}
				competitionActionMode.finish();
			}

			if (matchActionMode != null)
				matchActionMode.finish();

			activeGroup = group;
			competitionActionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(competitionCallback);
		}
	}

	public void startActionModeMatch(Object object) {
		if (object instanceof ItemLiveScoresMatch) {
			ItemLiveScoresMatch match = (ItemLiveScoresMatch) object;
			// Matches with id -1 cannot start a match action mode.
			if (match.id == -1) return;

			if (competitionActionMode != null)
				competitionActionMode.finish();

			if (matchActionMode != null) {
				// Tapping the active match again only closes its mode; any other match replaces it
				// after the competition mode is closed.
				if (activeMatch != null && match.equals(activeMatch)) {
					matchActionMode.finish();
					return;
				}
				matchActionMode.finish();
			}

			activeMatch = match;
			matchActionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(matchCallback);
		}
	}

	/**
	 * bindMatchTeams looks up its child views in this view, so it must be set first.
	 */
	public static void setMatchView(LiveScoresFragment fragment, View matchView) {
		fragment.matchView = matchView;
	}

	public static void bindMatchTeamsFor(LiveScoresFragment fragment, int sportId, ItemLiveScoresMatch item) {
		fragment.bindMatchTeams(sportId, item);
	}

	private void bindMatchTeams(int sportId, ItemLiveScoresMatch item) {
		LinearLayout linearLayout = (LinearLayout) matchView.findViewById(R.id.action_mode_match_teams_layout);
		TextView singleTextView = (TextView) matchView.findViewById(R.id.action_mode_single_title);
		TextView textViewTeamA = (TextView) matchView.findViewById(R.id.action_mode_team_title_a);
		TextView textViewTeamB = (TextView) matchView.findViewById(R.id.action_mode_team_title_b);

		// Only sport ids of 1 or less switch to the two-team layout; for other ids the views are
		// left unchanged.
		if (sportId <= 1) {
			linearLayout.setVisibility(View.VISIBLE);
			singleTextView.setVisibility(View.GONE);
			textViewTeamA.setText(item.teamNameA);
			textViewTeamB.setText(item.teamNameB);
		}
	}

	public long getPageTimestamp() {
		return pageTimestamp;
	}

	public void filterAdapter(CharSequence query) {
		if (adapter != null)
			adapter.getFilter().filter(query);
	}

	public void bindSectionIndexer(AbstractSectionIndexer sectionIndexer) {
		this.sectionIndexer = sectionIndexer;
		// Uses the list and adapter created in getLoaderFragmentView, so it must be called after
		// the view exists.
		this.sectionIndexer.bindSectionIndexer(listView, adapter);
	}

	public void expandAllList() {
		Helper.expandAllList(listView, adapter, -1, listView.getFirstVisiblePosition());
	}

	public void collapseAllList() {
		Helper.collapseAllList(listView, adapter, -1, listView.getFirstVisiblePosition());
	}

	// Groups whose competition id is in the set are collapsed, all others expanded
	private static void restoreExpandState(ExpandableListView listView, LiveScoresAdapter adapter, HashSet<Integer> collapsedCompetitionIds) {
		// Entries that are not ItemLiveScoresGroup are left unchanged, and a null set is treated
		// as empty, which expands every group.
		if (listView == null || adapter == null) return;
		if (collapsedCompetitionIds == null)
			collapsedCompetitionIds = new HashSet<>();
		for (int i=0 ; i<adapter.getGroupCount(); i++) {
			if (adapter.getGroup(i) instanceof ItemLiveScoresGroup) {
				if (collapsedCompetitionIds.contains(((ItemLiveScoresGroup) adapter.getGroup(i)).competitionId))
					listView.collapseGroup(i);
				else
					listView.expandGroup(i);
			}
		}
	}

	public static String getPageId(LiveScoresFragment fragment) {
		return fragment.mPageId;
	}

	public static LiveScoresAdapter getAdapter(LiveScoresFragment fragment) {
		return fragment.adapter;
	}

	public static ExpandableListView getListView(LiveScoresFragment fragment) {
		return fragment.listView;
	}

	/**
	 * Returns the live set, not a copy, so changes made by callers are what the fragment saves and
	 * reapplies.
	 */
	public static HashSet getCollapsedCompetitionIds(LiveScoresFragment fragment) {
		return fragment.collapsedCompetitionIds;
	}

	public static void setActiveGroup(LiveScoresFragment fragment, ItemLiveScoresGroup group) {
		fragment.activeGroup = group;
	}

	public static void setCompetitionActionMode(LiveScoresFragment fragment, ActionMode actionMode) {
		fragment.competitionActionMode = actionMode;
	}

	public static ActionMode getCompetitionActionMode(LiveScoresFragment fragment) {
		return fragment.competitionActionMode;
	}

	public static void setActiveMatch(LiveScoresFragment fragment, ItemLiveScoresMatch match) {
		fragment.activeMatch = match;
	}

	public static void setMatchActionMode(LiveScoresFragment fragment, ActionMode actionMode) {
		fragment.matchActionMode = actionMode;
	}

	public static ActionMode getMatchActionMode(LiveScoresFragment fragment) {
		return fragment.matchActionMode;
	}

	public static ItemLiveScoresGroup getActiveGroup(LiveScoresFragment fragment) {
		return fragment.activeGroup;
	}

	public static ItemLiveScoresMatch getActiveMatch(LiveScoresFragment fragment) {
		return fragment.activeMatch;
	}

	public static View getMatchView(LiveScoresFragment fragment) {
		return fragment.matchView;
	}
}
