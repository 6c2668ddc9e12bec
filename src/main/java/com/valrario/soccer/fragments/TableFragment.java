/*
 * Shows a league table for one competition and season, built from a JsonTable response.
 * processData keeps the team rows of the selected round and groups them by group title. It colours
 * each zone from the good and bad colour arrays and hands a flat list of group titles and
 * ItemTableTeam rows to TableAdapter, with a round spinner as the list header and a legend as the
 * footer. The view must be created before processData runs, createTableLegend relies on the zone
 * code sets that processData fills, and restoreActionModeState matches saved selections against
 * the rows in mData. Selections made in the action modes are kept in the loader task fragment,
 * keyed by page id, and toggle and scroll state go into the saved instance bundle. The helper
 * classes in package unnamed reach the private state through the static accessors.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.CompetitionTableActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TableAdapter;
import com.valrario.soccer.adapter.TableRoundAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.comparator.AlphanumComparator;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.json.model.JsonTable;
import com.valrario.soccer.data.json.model.JsonTableTeam;
import com.valrario.soccer.data.model.TableZone;
import com.valrario.soccer.helper.ScreenSizeManager;
import com.valrario.soccer.item.ItemTableTeam;
import com.valrario.soccer.loader.CompetitionTableLoaderTask;
import com.valrario.soccer.sharing.item.ItemShareTableZone;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

import unnamed.TableActionModeCallback;
import unnamed.TableHeadToHeadCallback;
import unnamed.TableItemClickListener;
import unnamed.TableScrollRestorer;
import unnamed.TableSelectionListener;

public class TableFragment extends AbstractLoaderFragment {
	
	/**
	 * Last successful response, kept so that processData can be run again on it without loading
	 * new data.
	 */
	protected JsonTable mCurrentResponse;
	
	/**
	 * Flat list of String group titles and ItemTableTeam rows, rebuilt by each processData run.
	 * Titles appear only when there is more than one group. The same list is given to the adapter
	 * and returned by getShareData.
	 */
	protected ArrayList<Object> mData = new ArrayList<Object>();
	
	public ListView mListContent;
	
	protected View mHeaderSelectRound;
	protected Spinner mSelectRound;
	
	/**
	 * Column headers that syncToggleState shows or hides to match the rows.
	 */
	protected LinearLayout mTableHeaderMatchWinDrawLose, mTableHeaderMatchGoal;
	
	public TableAdapter mAdapter;
	
	protected LinearLayout mTableLegend;
	/**
	 * Distinct zone codes of the selected round, rebuilt on each processData run. Insertion order
	 * sets the legend order, and a code seen on several rows is stored once.
	 */
	protected LinkedHashSet<String> mZoneGoodCodes = new LinkedHashSet<String>(), mZoneBadCodes = new LinkedHashSet<String>();
	/**
	 * Replaced by each createTableLegend run, with one entry per zone code row.
	 */
	protected ArrayList<ItemShareTableZone> mShareZoneItems = new ArrayList<ItemShareTableZone>();
	
	/**
	 * Both stay -1 when the arguments do not carry them.
	 */
	public int mCompetitionId, mSeasonId;
	
	protected int mTeamIdA, mTeamIdB;
	
	/**
	 * mIsHeaderViewShow becomes false once the round header has been removed from the list.
	 * onSaveInstanceState writes spinnerIndex only while it is true.
	 */
	protected boolean mIsHeaderViewShow = false, mIsNewDataLoaded = true;
	
	protected int mMetaIndex;
	
	/**
	 * When true, both header column groups are shown regardless of toggleState.
	 */
	protected boolean mIsLargeSpace;
	
	/**
	 * Makes the scroll position restore only after the first processData run that produces rows.
	 */
	private boolean firstLoad = true;
	
	/* Action mode */
	private ActionMode actionMode;
	private ActionMode headToHeadActionMode;
	private ItemTableTeam actionModeTeam;
	private ItemTableTeam headToHeadTeamA, headToHeadTeamB;
	private boolean lastAddTeamA = false;
	private boolean actionModeHeadToHead = false;
	/**
	 * -1 means no round chosen yet; processData then replaces it with the response's current round
	 * index.
	 */
	private int spinnerIndex = -1;
	
	/**
	 * Restored from the bundle, passed to the adapter, and overridden in onActivityCreated when
	 * the host is a CompetitionTableActivity.
	 */
	private boolean toggleState;
	
	/**
	 * Both stay -1 when no saved state exists, which tells processData there is nothing to
	 * restore.
	 */
	private int firstVisiblePosition = -1, scrollTop = -1;

	/* Accessors for the listener and callback classes */
	public static String getPageId(TableFragment fragment) {
		return fragment.mPageId;
	}
	
	public static void setActionMode(TableFragment fragment, ActionMode actionMode) {
		fragment.actionMode = actionMode;
	}
	
	public static ActionMode getActionMode(TableFragment fragment) {
		return fragment.actionMode;
	}
	
	public static void setHeadToHeadActionMode(TableFragment fragment, ActionMode headToHeadActionMode) {
		fragment.headToHeadActionMode = headToHeadActionMode;
	}
	
	public static ActionMode getHeadToHeadActionMode(TableFragment fragment) {
		return fragment.headToHeadActionMode;
	}
	
	public static void setActionModeTeam(TableFragment fragment, ItemTableTeam actionModeTeam) {
		fragment.actionModeTeam = actionModeTeam;
	}
	
	public static ItemTableTeam getActionModeTeam(TableFragment fragment) {
		return fragment.actionModeTeam;
	}
	
	public static void setHeadToHeadTeamA(TableFragment fragment, ItemTableTeam headToHeadTeamA) {
		fragment.headToHeadTeamA = headToHeadTeamA;
	}
	
	public static ItemTableTeam getHeadToHeadTeamA(TableFragment fragment) {
		return fragment.headToHeadTeamA;
	}
	
	public static void setHeadToHeadTeamB(TableFragment fragment, ItemTableTeam headToHeadTeamB) {
		fragment.headToHeadTeamB = headToHeadTeamB;
	}
	
	public static ItemTableTeam getHeadToHeadTeamB(TableFragment fragment) {
		return fragment.headToHeadTeamB;
	}
	
	public static void setLastAddTeamA(TableFragment fragment, boolean lastAddTeamA) {
		fragment.lastAddTeamA = lastAddTeamA;
	}
	
	public static boolean isLastAddTeamA(TableFragment fragment) {
		return fragment.lastAddTeamA;
	}
	
	public static void setActionModeHeadToHead(TableFragment fragment, boolean actionModeHeadToHead) {
		fragment.actionModeHeadToHead = actionModeHeadToHead;
	}
	
	/**
	 * processData filters rows by this value, so a new index only changes the table on the next
	 * processData run.
	 */
	public static int getSpinnerIndex(TableFragment fragment) {
		return fragment.spinnerIndex;
	}
	
	public static void setSpinnerIndex(TableFragment fragment, int spinnerIndex) {
		fragment.spinnerIndex = spinnerIndex;
	}
	
	public static int getFirstVisiblePosition(TableFragment fragment) {
		return fragment.firstVisiblePosition;
	}
	
	public static int getScrollTop(TableFragment fragment) {
		return fragment.scrollTop;
	}

	/**
	 * Builds a fresh instance carrying the base class's default arguments rather than configuring
	 * this one.
	 */
	@Override
	public Fragment newInstance(String pageId, Bundle pageData) {
		TableFragment f = new TableFragment();
		f.setArguments(setDefaultArguments(pageId, pageData));
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Missing arguments or a missing bundle leave the fields at their declared defaults.
		Bundle arguments = getArguments();
		if (arguments != null) {
			mCompetitionId = arguments.getInt("EXTRA_COMPETITION_ID", -1);
			mSeasonId = arguments.getInt("EXTRA_SEASON_ID", -1);
			mTeamIdA = arguments.getInt("EXTRA_TEAM_ID_A", -1);
			mTeamIdB = arguments.getInt("EXTRA_TEAM_ID_B", -1);
		}
		
		if (savedInstanceState != null) {
			toggleState = savedInstanceState.getBoolean("EXTRA_STATE_TOGGLE_DATA", false);
			lastAddTeamA = savedInstanceState.getBoolean("EXTRA_STATE_LAST_ADD_TEAM_A", false);
			actionModeHeadToHead = savedInstanceState.getBoolean("EXTRA_STATE_ACTION_MODE_HEAD_TO_HEAD", false);
			// Because spinnerIndex is saved only while the header is shown, a table without a
			// header restores -1 here and falls back to the current round.
			spinnerIndex = savedInstanceState.getInt("EXTRA_STATE_SPINNER_INDEX", -1);
			firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			scrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
		
		// Computed here because getLoaderFragmentView passes it to the adapter.
		mIsLargeSpace = ScreenSizeManager.isLargeHorizontalSpace(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		/* Legend list */
		mTableLegend = (LinearLayout) inflater.inflate(R.layout.info_table_legend, container, false);
		// ListView expects AbsListView.LayoutParams on its header and footer views, so the params
		// from inflation are replaced.
		mTableLegend.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		/* Select round */
		mHeaderSelectRound = inflater.inflate(R.layout.info_table_select_round, null);
		mSelectRound = (Spinner) mHeaderSelectRound.findViewById(R.id.spinner_round);
		mSelectRound.setOnItemSelectedListener(mOnItemSelectedListener);
		
		View layout = inflater.inflate(R.layout.layout_listview_header, null);
		
		/* Header */
		mTableHeaderMatchWinDrawLose = (LinearLayout) layout.findViewById(R.id.table_header_match_win_draw_lose);
		mTableHeaderMatchGoal = (LinearLayout) layout.findViewById(R.id.table_header_match_goal);
		
		/* List view */
		mListContent = (ListView) layout.findViewById(R.id.lv_table);
		// The header is added before setAdapter, as older platform versions require. The list then
		// wraps the adapter in a HeaderViewListAdapter.
		mListContent.addHeaderView(mHeaderSelectRound);
		mListContent.setOnItemClickListener(itemClickListener);
		mListContent.setVerticalScrollBarEnabled(false);
        mListContent.setHorizontalScrollBarEnabled(false);
		
		/* Adapter */
		mAdapter = new TableAdapter(getActivity(), mIsLargeSpace, toggleState, mTeamIdA, mTeamIdB);
		mListContent.setAdapter(mAdapter);
		
		// Hidden until processData knows how many rounds the response has.
		mHeaderSelectRound.setVisibility(View.GONE);
		
		syncToggleState();
		
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Invalidating makes the action mode rebuild its menu after the fragment returns.
		if (actionMode != null) {
			actionMode.invalidate();
		}
		
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putBoolean("EXTRA_STATE_TOGGLE_DATA", toggleState);
		outState.putBoolean("EXTRA_STATE_LAST_ADD_TEAM_A", lastAddTeamA);
		outState.putBoolean("EXTRA_STATE_ACTION_MODE_HEAD_TO_HEAD", actionModeHeadToHead);
		
		// Scroll is saved as the first visible position plus the pixel top of its child, with 0
		// used when the list has no children.
		int currentFirstVisiblePosition = mListContent.getFirstVisiblePosition();
		View c = mListContent.getChildAt(0);
        int scrollTop = c == null ? 0 : c.getTop();
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", currentFirstVisiblePosition);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		
		// Depends on mListContent existing, so the view must have been created before state is
		// saved.
		if (mIsHeaderViewShow && mSelectRound != null) {
			outState.putInt("EXTRA_STATE_SPINNER_INDEX", spinnerIndex);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The activity's toggle state overrides the one restored from the bundle. The adapter is
		// toggled only when it differs, because each toggle call flips the state.
		if (getActivity() instanceof CompetitionTableActivity) {
			toggleState = ((CompetitionTableActivity) getActivity()).getToggleState();
		
			if (mAdapter.isToggle() != toggleState) {
				mAdapter.toggleWinDrawLoseAndGoalDifference();
				
				syncToggleState();
			}
		}
	}
	
	/**
	 * Requires the host activity to be an ActionBarActivity.
	 */
	public void startHeadToHeadActionMode() {
		headToHeadActionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(headToHeadCallback);
	}
	
	/**
	 * Finishes whichever modes are open. The fields themselves are not nulled here.
	 */
	public void dismissActionMode() {
		if (actionMode != null) {
			actionMode.finish();
		}
		if (headToHeadActionMode != null) {
			headToHeadActionMode.finish();
		}
	}
	
	/**
	 * Returns null when the fragment has no manager or no fragment carries that tag.
	 */
	public CompetitionTableLoaderTask getLoaderTask() {
		FragmentManager fm = getFragmentManager();
		
		if (fm == null) 
			return null;
		else
			return (CompetitionTableLoaderTask) fm
				.findFragmentByTag("TableActivityLoaderTask");
	}

	@Override
	public void onReceiveDataSuccessed(Object response) {
		// A null response is ignored, so the previous table stays. processData runs before
		// restoreActionModeState because the restore matches teams against the new rows in mData.
		if (response != null) {
			mCurrentResponse = (JsonTable) response;
			processData();
			
			restoreActionModeState();
		}
	}

	/**
	 * No handling: the list keeps whatever it last showed.
	 */
	@Override
	public void onReceiveDataFailed() {
	}

	/**
	 * Runs as not from cache, so a single-round response removes the round header from the list
	 * for good.
	 */
	public void processData() {
		processData(false);
	}
	
	protected void processData(boolean fromCache) {
		// Also returns when the view has not been built yet from the fragment's side, i.e. no
		// activity or no items.
		if (getActivity() == null || mCurrentResponse == null || mCurrentResponse.items == null) {
			return;
		}
		
		// Works on a copy of the item list so that later changes to the response's list do not
		// affect this pass.
		ArrayList<JsonTableTeam> response = new ArrayList<JsonTableTeam>(mCurrentResponse.items);
		
		if (spinnerIndex == -1) {
			spinnerIndex = mCurrentResponse.metadata.currentRoundIndex;
		}
		mIsHeaderViewShow = true;
		// With several rounds the spinner is filled with the round names and moved to
		// spinnerIndex.
		if (mCurrentResponse.metadata.roundNames.size() > 1) {
			mHeaderSelectRound.setVisibility(View.VISIBLE);
			mSelectRound.setVisibility(View.VISIBLE);
			
			TableRoundAdapter spinnerAdapter = new TableRoundAdapter(
					getActivity(), R.layout.ssc_spinner_dropdown, mSelectRound, 
					mCurrentResponse.metadata.roundNames.toArray(new String[mCurrentResponse.metadata.roundNames.size()]));
			mSelectRound.setAdapter(spinnerAdapter);
			
			mSelectRound.setSelection(spinnerIndex);
		} else {
			// With one round, a cached call only hides the spinner and keeps the header in the
			// list. Otherwise the header is removed and the flag cleared, which also stops
			// spinnerIndex from being saved.
			if (fromCache) {
				mSelectRound.setVisibility(View.GONE);
			} else {
				mIsHeaderViewShow = false;
				
				/* Remove header */
				mListContent.removeHeaderView(mHeaderSelectRound);
			}
		}
		
		// Sắp xếp theo thứ tự alphanum
		TreeMap<String, ArrayList<ItemTableTeam>> tableGroup = new TreeMap<String, ArrayList<ItemTableTeam>>(new AlphanumComparator());
		
		// Carries a zone code that started on an earlier row and has not ended yet, so rows in the
		// middle of a zone inherit it.
		String tempZoneColor = "";
		
		String[] goodZoneColors = getResources().getStringArray(R.array.good_zone);
		String[] badZoneColors = getResources().getStringArray(R.array.bad_zone);
		
		int defaultGoodPosition = 0;
		// Bad zones use the last N bad colours, where N is the number of distinct bad codes. For
		// example, with 4 bad colours and 2 bad codes the start index is 2, so the colours are
		// indexes 2 and 3.
		int defaultBadPosition = badZoneColors.length;
		
		/* Clear */
		mZoneGoodCodes.clear();
		mZoneBadCodes.clear();
		
		// First pass: collect the distinct zoneStart codes of the selected round. The four codes
		// releg, r plf, P Rel and ReGro, compared ignoring case, count as bad and all others as
		// good.
		for (int i = 0; i < response.size(); i++) {
			JsonTableTeam data = response.get(i);
			
			if (data.round == spinnerIndex) {
				tempZoneColor = data.zoneStart;

				/* Lọc xem tổng cộng có bao nhiêu zone code */
				if (tempZoneColor.length() > 0) {
					if (tempZoneColor.equalsIgnoreCase("releg") || tempZoneColor.equalsIgnoreCase("r plf") || 
						tempZoneColor.equalsIgnoreCase("P Rel") || tempZoneColor.equalsIgnoreCase("ReGro")) {
						mZoneBadCodes.add(tempZoneColor);
					} else {
						mZoneGoodCodes.add(tempZoneColor);
					}
				}
			}
		}
		
		defaultBadPosition = badZoneColors.length - mZoneBadCodes.size();
		
		tempZoneColor = "";
		
		String currentGroupTitle = "";
		// Second pass. The break assumes items are ordered by ascending round, and the >= test
		// skips rows of earlier rounds.
		for (JsonTableTeam data : response) {
			if (data.round > spinnerIndex) break;
			
			if (data.round >= spinnerIndex) {
				// Each new group restarts both colour positions, so every group uses the same
				// colour sequence.
				if (!data.groupTitle.equals(currentGroupTitle)) {
					defaultGoodPosition = 0;
					defaultBadPosition = badZoneColors.length - mZoneBadCodes.size();
					currentGroupTitle = data.groupTitle;
				}
				
				// Result is -1 with no last rank, 1 when rank improved (rank 3, lastRank 5), 2
				// when it fell (rank 5, lastRank 3), and 0 when unchanged.
				int upOrDownRank = 0;
				
				if (data.lastRank == -1) {
					upOrDownRank = -1;
				} else if (data.rank < data.lastRank) {
					upOrDownRank = 1;
				} else if (data.rank > data.lastRank) {
					upOrDownRank = 2;
				}
				
				String currentZoneCode = data.zoneStart;
				String nextZoneCode = data.zoneEnd;
				
				// An empty zoneStart means the row lies inside a zone opened earlier, or in no
				// zone when tempZoneColor is empty.
				if (currentZoneCode.length() <= 0) {
					currentZoneCode = tempZoneColor;
				}
				
				/* Nhóm bị thải xuống */
				boolean isBadZone = false;
				
				if (currentZoneCode.equalsIgnoreCase("releg") || currentZoneCode.equalsIgnoreCase("r plf") || 
					currentZoneCode.equalsIgnoreCase("P Rel") || currentZoneCode.equalsIgnoreCase("ReGro")) {
					isBadZone = true;
				}
				
				// Stays -1 for rows outside any zone.
				int zoneBackground = -1;
				
				if (currentZoneCode.length() > 0) {
					if (!isBadZone) {
						zoneBackground = Color.parseColor(goodZoneColors[defaultGoodPosition]);
					} else {
						zoneBackground = Color.parseColor(badZoneColors[defaultBadPosition]);
					}
				}
				
				/* Kiểm tra xem nhóm hiện tại và nhóm tiếp theo có khác nhau hay không */
				if (nextZoneCode.length() > 0 && nextZoneCode.equalsIgnoreCase(currentZoneCode)) {
					/* Thay đổi màu zone */
					if (!isBadZone) {
						defaultGoodPosition++;
						// The modulo wraps the index once there are more zones than colours.
						defaultGoodPosition %= goodZoneColors.length;
					} else {
						defaultBadPosition++;
						defaultBadPosition %= badZoneColors.length;
					}
					tempZoneColor = "";
				} else {
					tempZoneColor = currentZoneCode;
				}
				
				ItemTableTeam item = new ItemTableTeam(data.teamId, 
						data.rank, 
						data.lastRank, 
						data.matchTotal, 
						data.matchWon, 
						data.matchDraw, 
						data.matchLost, 
						data.goalsPro, 
						data.goalsAgainst, 
						data.points, 
						upOrDownRank,
						data.clubName, 
						zoneBackground);
				
				/* Tạo list mới nếu chưa tồn tại */
				if (!tableGroup.containsKey(data.groupTitle)) {
					tableGroup.put(data.groupTitle, new ArrayList<ItemTableTeam>());
				}
				
				/* Add item vào list */
				tableGroup.get(data.groupTitle).add(item);
			}
		}
		
		mData.clear();
		
		for (Map.Entry<String, ArrayList<ItemTableTeam>> entry : tableGroup.entrySet()) {
			String groupTitle = entry.getKey();
			ArrayList<ItemTableTeam> group = entry.getValue();
			
			/* Thêm group mới nếu có nhiều hơn 1 group */
			if (tableGroup.entrySet().size() > 1) {
				mData.add(groupTitle);
			}
				
			mData.addAll(group);
		}
		
		// With no rows the adapter keeps its previous data, the legend is not rebuilt, and
		// firstLoad stays true.
		if (mData.size() == 0) {
			return;
		}
		
		mAdapter.setData(mData, mIsHeaderViewShow);
		mAdapter.notifyDataSetChanged();
		
		// Must run after the zone code sets above are filled, since the legend reads them.
		createTableLegend();
		
		// The footer is removed before it is added again so that repeated processData runs do not
		// stack legends. On API 10 and below it is removed only when the list's adapter is, or
		// wraps, a BaseAdapter.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			BaseAdapter adapter = null;
			if (mListContent.getAdapter() instanceof BaseAdapter) {
				adapter = (BaseAdapter) mListContent.getAdapter();
			} else if (mListContent.getAdapter() instanceof HeaderViewListAdapter) {
				adapter = (BaseAdapter) ((HeaderViewListAdapter) mListContent.getAdapter()).getWrappedAdapter();
			}
			
			if (adapter != null) {
				mListContent.removeFooterView(mTableLegend);
			}
		} else {
			mListContent.removeFooterView(mTableLegend);
		}
		// Added with isSelectable false, so tapping the legend is not an item click.
		mListContent.addFooterView(mTableLegend, null, false);
		
		mListContent.setVerticalScrollBarEnabled(false);
        mListContent.setHorizontalScrollBarEnabled(false);
        
        if (firstLoad) {
        	firstLoad = false;
        	
        	if (firstVisiblePosition != -1) {
				// A saved position with no saved offset restores to the top of that row.
				if (scrollTop == -1) {
					scrollTop = 0;
				}
				
				// Posted so that the restore runs later on the UI thread, after this method
				// returns.
				mListContent.post(new TableScrollRestorer(this));
			}
        }
	}
	
	/**
	 * Rebuilds the footer: one row per zone code, good codes first and then bad, each with a
	 * colour square and a description looked up in the TableZone table, followed by eight fixed
	 * key and value rows. The colour start positions mirror processData. When each code forms one
	 * zone and the codes appear in the same order, each legend square matches its rows.
	 */
	public void createTableLegend() {
		mTableLegend.removeAllViews();
		
		/* Reset */
		mShareZoneItems = new ArrayList<ItemShareTableZone>();
		
		/* Zone */
		String tempZoneColor = "";
		
		String[] goodZoneColors = getResources().getStringArray(R.array.good_zone);
		String[] badZoneColors = getResources().getStringArray(R.array.bad_zone);
		
		int defaultBadPosition = badZoneColors.length - mZoneBadCodes.size();
	    
		Dao<TableZone, Integer> tableZoneDao = DBManager.getDao(getActivity(), TableZone.class, getDBHelper());
	    ArrayList<String> mCodes = new ArrayList<String>(mZoneGoodCodes);
	    mCodes.addAll(mZoneBadCodes);
	    
	    int defaultGoodPosition = 0;
	    
		// For entry i the code walks a fresh iterator i+1 steps to reach the i-th element of its
		// set. For example, with good codes {A, B} and bad codes {C}, i=2 is bad and takes one
		// step, giving C.
		for (int i = 0, j = 0; i < mCodes.size(); i++) {
		    boolean isZoneBad = false;
		    
			// Indexes past the good codes belong to the bad set.
			if (i > (mZoneGoodCodes.size() - 1)) {
				isZoneBad = true;
		    }
		    
			if (isZoneBad) {
				Iterator<String> iterator = mZoneBadCodes.iterator();
				for (j = 0; j <= (i - mZoneGoodCodes.size()); j++) {
					if (iterator.hasNext()) {
						tempZoneColor = iterator.next();
					} else {
						break;
					}
				}
			} else {
				Iterator<String> iterator = mZoneGoodCodes.iterator();
				for (j = 0; j <= i; j++) {
					if (iterator.hasNext()) {
						tempZoneColor = iterator.next();
					} else {
						break;
					}
				}
			}
		    
		    /* Lấy zone code từ database */
		    try {
		    	// Looks up the first TableZone whose code column equals the zone code. When none
		    	// is found, the raw code is shown as the text.
		    	PreparedQuery<TableZone> preparedQuery = tableZoneDao.queryBuilder()
		    			.where()
		    			.eq("code", tempZoneColor)
		    			.prepare();
		    	TableZone tableZone = tableZoneDao.queryForFirst(preparedQuery);
		    	
		    	if (tableZone != null) {
		    		tempZoneColor = tableZone.description;
		    	}
			} catch (SQLException e) {
				Tracker tracker = ((BaseApplication) getActivity().getApplication()).getTracker();
	            
	            HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();
	            exceptionBuilder.setDescription(
	                    new StandardExceptionParser(getActivity(), null).getDescription(Thread.currentThread().getName(), e));
	            exceptionBuilder.setFatal(false);
	            tracker.send(exceptionBuilder.build());
	            
	            e.printStackTrace();
	            
				tempZoneColor = "";
			}
		    
		    /* Tạo view */
			LinearLayout layout = new LinearLayout(getActivity());
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    // Every row after the first gets a top margin.
		    if (i > 0) {
		    	params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.full_margin), 0, 0);
		    }
		    layout.setLayoutParams(params);
		    layout.setOrientation(LinearLayout.HORIZONTAL);
		    
		    /* Dùng để share, lưu lại */
		    ItemShareTableZone shareZone = new ItemShareTableZone();
		    
		    /* Màu zone */
		    View zone = new View(getActivity());
		    LinearLayout.LayoutParams zoneParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.table_zone_width),
		    		getResources().getDimensionPixelSize(R.dimen.table_zone_width));
		    zoneParams.gravity = Gravity.CENTER_VERTICAL;
		    zone.setLayoutParams(zoneParams);
		    
		    if (isZoneBad) {
				// Bad colours start at length minus the bad code count, as in processData, and
				// wrap with the modulo.
				String targetColor = badZoneColors[defaultBadPosition];
				zone.setBackgroundColor(Color.parseColor(targetColor));
				
				/* Lưu lại để share */
				shareZone.zoneColor = targetColor;
			    
				defaultBadPosition++;
				defaultBadPosition %= badZoneColors.length;
			} else {
				String targetColor = goodZoneColors[defaultGoodPosition];
				zone.setBackgroundColor(Color.parseColor(targetColor));
				
				/* Lưu lại để share */
				shareZone.zoneColor = targetColor;
			    
				defaultGoodPosition++;
				defaultGoodPosition %= goodZoneColors.length;
			}
		    
		    layout.addView(zone);
		    
		    /* Diễn giải */
		    TextView dien_giai = new TextView(getActivity());
		    LinearLayout.LayoutParams TVParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    // The text's left margin is the zone margin plus the square's width.
		    TVParams.setMargins(getResources().getDimensionPixelSize(R.dimen.table_zone_margin_left) + getResources().getDimensionPixelSize(R.dimen.table_zone_width), 0, 0, 0);
		    TVParams.gravity = Gravity.CENTER_VERTICAL;
		    dien_giai.setLayoutParams(TVParams);
		    
		    dien_giai.setText(tempZoneColor);
		    
		    layout.addView(dien_giai);
		    
		    /* Dùng để share, lưu lại */
		    shareZone.zoneName = tempZoneColor;
		    mShareZoneItems.add(shareZone);
		    
		    mTableLegend.addView(layout);
	    }
		
		// Empties the DAO's object cache once all lookups are done.
		tableZoneDao.clearObjectCache();
	    
	    /* Diễn giải */
	    ArrayList<String> ITEM_TABLE_LEGEND = new ArrayList<String>();
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_mp) + ":" + this.getString(R.string.table_mp_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_w) + ":" + this.getString(R.string.table_w_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_d) + ":" + this.getString(R.string.table_d_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_l) + ":" + this.getString(R.string.table_l_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_goals) + ":" + this.getString(R.string.table_goals_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_points) + ":" +this.getString(R.string.table_points_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_form) + ":" + this.getString(R.string.table_form_legend));
	    ITEM_TABLE_LEGEND.add(this.getString(R.string.table_head_to_head) + ":" + this.getString(R.string.table_head_to_head_legend));
	    
	    for (int i = 0; i < ITEM_TABLE_LEGEND.size(); i++) {
	    	String[] temp = ITEM_TABLE_LEGEND.get(i).split(":");
	    	String key = temp[0];
	    	String value = temp[1];
	    	
	    	// Inflated without a parent, and only the inner layout is added to the legend.
	    	View v = getActivity().getLayoutInflater().inflate(R.layout.info_table_legend_item, null);
	    	
	 	    LinearLayout layout = (LinearLayout) v.findViewById(R.id.table_legend_item_layout);
	 	   	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    // The first fixed row gets a margin as well when zone rows sit above it.
		    if (i > 0 || mZoneGoodCodes.size() > 0 || mZoneBadCodes.size() > 0) {
		    	params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.full_margin), 0, 0);
		    }
	 	   	layout.setLayoutParams(params);
	 	   	
	 	    TextView TVKey = (TextView) v.findViewById(R.id.table_legend_item_text_view_key);
	 	    TVKey.setText(key);
		    	
		    TextView TVValue = (TextView) v.findViewById(R.id.table_legend_item_text_view_value);
		    TVValue.setText(value);
		    	
		    mTableLegend.addView(layout);
	    }
	}
	
	/**
	 * Returns the live list, which the next processData run rebuilds.
	 */
	public ArrayList<Object> getShareData() {
		return mData;
	}
	
	public ArrayList<ItemShareTableZone> getShareZones() {
		return mShareZoneItems;
	}
	
	/**
	 * Null when the spinner holds one round or none.
	 */
	public String getShareRoundName() {
		return mSelectRound.getCount() > 1 ? mSelectRound.getSelectedItem().toString() : null;
	}
	
	/**
	 * Counts the chosen head-to-head teams, from 0 to 2.
	 */
	public int getActionModeHeadToHeadCount() {
		int count = 0;
		
		if (headToHeadTeamA != null) {
			count++;
		}
		if (headToHeadTeamB != null) {
			count++;
		}
		
		return count;
	}

	/**
	 * Selections are kept in the loader task by page id. Here they are matched by team id to the
	 * new ItemTableTeam objects in mData, which are then marked activated. The loader task is
	 * updated with those objects, or with null when a team no longer appears. Without a loader
	 * task nothing changes.
	 */
	public void restoreActionModeState() {
		CompetitionTableLoaderTask loaderTask = getLoaderTask();
		
		if (loaderTask != null) {
			actionModeTeam = null;
			headToHeadTeamA = null;
			headToHeadTeamB = null;
			
			ItemTableTeam targetTeam = loaderTask.getCurrentActionModeTeam(mPageId);
			ItemTableTeam targetHeadToHeadTeamA = loaderTask.getCurrentHeadToHeadTeamA(mPageId);
			ItemTableTeam targetHeadToHeadTeamB = loaderTask.getCurrentHeadToHeadTeamB(mPageId);
			
			for (int i = 0; i < mData.size(); i++) {
				Object o = mData.get(i);
				
				if (!(o instanceof ItemTableTeam)) {
					continue;
				}
				
				ItemTableTeam item = (ItemTableTeam) o;
				item.isActionModeActivated = false;
				
				if (targetTeam != null && targetTeam.id == item.id) {
					item.isActionModeActivated = true;
					actionModeTeam = item;
					// A team matched as the single action mode team is not also checked as a
					// head-to-head team.
					continue;
				}
				
				if (targetHeadToHeadTeamA != null && targetHeadToHeadTeamA.id == item.id) {
					item.isActionModeActivated = true;
					headToHeadTeamA = item;
				}
				if (targetHeadToHeadTeamB != null && targetHeadToHeadTeamB.id == item.id) {
					item.isActionModeActivated = true;
					headToHeadTeamB = item;
				}
			}
			
			// A new mode starts only when none is open. Single-team mode takes precedence, and the
			// saved head-to-head flag reopens that mode even with no team chosen.
			if (actionMode == null && headToHeadActionMode == null) {
				if (actionModeTeam != null) {
					actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(actionModeCallback);
				} else if (headToHeadTeamA != null || headToHeadTeamB != null || actionModeHeadToHead) {
					headToHeadActionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(headToHeadCallback);
				}
			}
			
			loaderTask.setCurrentActionModeTeam(mPageId, actionModeTeam);
			loaderTask.setCurrentHeadToHeadTeamA(mPageId, headToHeadTeamA);
			loaderTask.setCurrentHeadToHeadTeamB(mPageId, headToHeadTeamB);
		}
	}
	
	/**
	 * toggleState is read back from the adapter after the flip. syncToggleState runs even when
	 * there is no adapter.
	 */
	public void toggleWinDrawLoseAndGoalDifference() {
		if (mAdapter != null)  {
			mAdapter.toggleWinDrawLoseAndGoalDifference();
			toggleState = mAdapter.isToggle();
		}
		
		syncToggleState();
	}
	
	public void syncToggleState() {
		if (mIsLargeSpace) {
			mTableHeaderMatchWinDrawLose.setVisibility(View.VISIBLE);
			mTableHeaderMatchGoal.setVisibility(View.VISIBLE);
		} else {
			// The same choice as the rows of TableAdapter: true shows win/draw/lose.
			if (toggleState) {
				mTableHeaderMatchWinDrawLose.setVisibility(View.VISIBLE);
				mTableHeaderMatchGoal.setVisibility(View.GONE);
			} else {
				mTableHeaderMatchWinDrawLose.setVisibility(View.GONE);
				mTableHeaderMatchGoal.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Redraws the rows without rebuilding mData.
	 */
	public void updateViewInformation() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
    /**
     * Listeners are created with the instance and each holds this fragment; they use the static
     * accessors above for private state.
     */
    protected AdapterView.OnItemSelectedListener mOnItemSelectedListener = new TableSelectionListener(this);
    
    private ActionMode.Callback actionModeCallback = new TableActionModeCallback(this);
    
    private ActionMode.Callback headToHeadCallback = new TableHeadToHeadCallback(this);
    
    private AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(this);

}
