package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.CustomSimpleDropdrownAdapter;
import com.valrario.soccer.adapter.TeamInfoBettingStatisticsAdapter;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.data.json.model.JsonBettingStatisticsParams;
import com.valrario.soccer.item.ItemTeamInfoBettingStatistics;
import com.valrario.soccer.loader.LoaderRequest;

import java.util.Locale;

import unnamed.BettingFilterCheckedListener;
import unnamed.BettingHeaderClickListener;
import unnamed.BettingMarketSelectedListener;

/**
 * Show statistics percentage of matches of selected team.
 * 
 */
public class TeamInfoBettingStatisticsFragment extends TeamInfoBaseFragment {

// - ### FIELDS

// - [STATIC_FINAL] [INTEGER]

	/** Display data of all matches that team joined */
	public static final int DISPLAY_TYPE_ALL = 0;
	/** Display data of N recent matches that team joined */
	public static final int DISPLAY_TYPE_LAST_N_MATCHES = 1;
	/** Default number of recent matches will be loaded first */
	public static final int DISPLAY_DEFAULT_LAST_N_MATCHES = 6;
	
	/** Show data under markets result */
	public static final int MARKET_RESULT = 0;
	/** Show data under markets result + (double chance) */
	public static final int MARKET_DOUBLE_CHANCE = 1;
	/** Show data under markets correct score */
	public static final int MARKET_CORRECT_SCORE = 2;
	/** Show data under markets margin */
	public static final int MARKET_MARGIN = 3;
	/** Show data under markets half-time full-time */
	public static final int MARKET_HALF_TIME_FULL_TIME = 4;
	/** Show data under markets over/under */
	public static final int MARKET_OVER_UNDER = 5;

	/** The adapter for displaying betting statistics of given team on UI */
	private TeamInfoBettingStatisticsAdapter adapter;
	/** Data of team that wrapped by object */
	private ItemTeamInfoBettingStatistics statistics;
	
// - [VIEW]
	
	private ListView listView;
	/**
	 * These header views are found in getLoaderFragmentView and stay null until it runs.
	 */
	private Spinner filterSpinner;
	private EditText matchNumberField;
	private TextView summaryText;
	private TextView headerText;
	private CustomProgressBar progressBar;
	
// - [BOOLEAN]
	
	/** Data has been active filter */
	private int filterActive = 0;
	/** True until the first data arrives, so the saved scroll position is restored once */
	private boolean firstLoad = true;
	
// - [PARCELABLE]
	
// - [INTEGER]
	
	/** The id of team that we need to load statistics data */
	private int teamId;
	/** Store position of first visible to restore */
	private int savedFirstVisible = -1;
	/** Store offset top of first visible to restore */
	private int savedScrollTop = -1;
	/**
	 * The filter spinner is positioned with setSelection(marketType), so the order of the
	 * spinner's string array must follow the MARKET_* values.
	 */
	private int marketType = MARKET_RESULT;
	/**
	 * Defaults to the last 6 matches.
	 */
	private int matchNumber = DISPLAY_DEFAULT_LAST_N_MATCHES;
	/**
	 * Restored together with marketType and matchNumber in onCreate, and saved in
	 * onSaveInstanceState under matching keys.
	 */
	private int category = DISPLAY_TYPE_ALL;
	
	// - ### METHODS

	/**
	 * Lets the given fragment override the term of its request.
	 * 
	 * @param fragment
	 * @param request
	 */
	public static void applyRequest(TeamInfoBettingStatisticsFragment fragment, LoaderRequest request) { fragment.overrideRequest(request); }
	
	/**
	 * Lets the given fragment request data from server again.
	 * 
	 * @param fragment
	 * @param isReset
	 */
	public static void requestDataFor(TeamInfoBettingStatisticsFragment fragment, boolean isReset) { fragment.requestData(isReset); }
	
	/**
	 * These static accessors expose private state to code that holds a reference to this fragment.
	 */
	public static TeamInfoBettingStatisticsAdapter getAdapterOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.adapter; }
	
	public static ItemTeamInfoBettingStatistics getStatisticsOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.statistics; }
	
	public static EditText getMatchNumberFieldOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.matchNumberField; }
	
	public static void setMatchNumberFieldOf(TeamInfoBettingStatisticsFragment fragment, EditText editText) { fragment.matchNumberField = editText; }
	
	public static int getFilterActiveOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.filterActive; }
	
	public static int getTeamIdOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.teamId; }
	
	public static void setMarketTypeOf(TeamInfoBettingStatisticsFragment fragment, int marketType) { fragment.marketType = marketType; }
	
	public static int getMarketTypeOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.marketType; }
	
	public static int getMatchNumberOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.matchNumber; }
	
	public static void setMatchNumberOf(TeamInfoBettingStatisticsFragment fragment, int matchNumber) { fragment.matchNumber = matchNumber; }
	
	/**
	 * Set up 'category' for given fragment.
	 * 
	 * @param fragment
	 * @param category
	 */
	public static void setCategoryOf(TeamInfoBettingStatisticsFragment fragment, int category) { fragment.category = category; }
	
	/**
	 * Get current 'category' of given fragment.
	 *  
	 * @param fragment
	 * 
	 * @return category 
	 */
	public static int getCategoryOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.category; }
	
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
		TeamInfoBettingStatisticsFragment fragment = new TeamInfoBettingStatisticsFragment();
		// SET UP arguments for the fragment.
		fragment.setArguments(setDefaultArguments(pageId, arguments));

		return fragment;
	}

// - [Implement] ==> **E N D _ L I F E _ C Y C L E***
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ALWAYS invoke callback method of super class !
		super.onCreate(savedInstanceState);
		// GET state for screen rotation
		if (savedInstanceState != null) {
			// restore first visible of listview
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			// restore y offset of listview
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			// restore market type, category & match number
			marketType = savedInstanceState.getInt("EXTRA_STATE_MARKET_TYPE", MARKET_RESULT);
			// The defaults are the same as the field initializers, so a missing key leaves the
			// initial value in place.
			category = savedInstanceState.getInt("EXTRA_STATE_CATEGORY", DISPLAY_TYPE_ALL);
			matchNumber = savedInstanceState.getInt("EXTRA_STATE_MATCH_NUMBER", DISPLAY_DEFAULT_LAST_N_MATCHES);
		}
		// Get ALL arguments passed from previous Activity.
		final Bundle extra = getArguments();
		// If the arguments are missing, teamId keeps its default of 0.
		if (extra != null) {
			// Get team's id that use to call fetch data to server.
			teamId = extra.getInt("EXTRA_TEAM_ID");
		}
	}
	
	/**
	 * Builds the list with its header. The filter spinner, progress bar and texts live in the
	 * header, not in the root layout.
	 */
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// CREATE ROOT view.
		final View rootView = inflater.inflate(R.layout.fragment_team_info_betting_statistics, null);
		// CREATE header of list view
		final View header = inflater.inflate(R.layout.item_team_info_betting_statistics_header, null);
		// INIT filter spinner
		filterSpinner = (Spinner) header.findViewById(R.id.item_team_info_betting_statistics_header_spinner);
		// The listener is attached before setSelection(marketType) below, so it can also be
		// notified of that restored selection.
		filterSpinner.setOnItemSelectedListener(spinnerSelectListener);
		// INIT progress bar
		progressBar = (CustomProgressBar) header.findViewById(R.id.item_team_info_betting_statistics_header_progress_bar);
		// INIT header text view
		headerText = (TextView) header.findViewById(R.id.item_team_info_betting_statistics_header_text);
		// INIT summary text view
		summaryText = (TextView) header.findViewById(R.id.item_team_info_betting_statistics_header_filter_summary);
		// The title is uppercased with the device's default locale.
		headerText.setText(getString(R.string.fragment_team_info_betting_statistics_title).toUpperCase(Locale.getDefault()));
		headerText.setOnClickListener(headerClickListener);
		// BIND filter's data
		final CustomSimpleDropdrownAdapter spinnerAdapter = new CustomSimpleDropdrownAdapter(getActivity(), R.layout.item_custom_simple_dropdrown, filterSpinner, getResources().getStringArray(R.array.fragment_team_info_betting_statistics_filter_array));
		filterSpinner.setAdapter(spinnerAdapter);
		// A spinner position is a market type, e.g. position 2 is MARKET_CORRECT_SCORE.
		filterSpinner.setSelection(marketType);
		// INIT list view
		listView = (ListView) rootView.findViewById(R.id.fragment_team_info_betting_statistics_listView);
		// The header is added before setAdapter, which older Android versions require. It is not
		// selectable, and it takes list position 0, so data rows start at 1.
		listView.addHeaderView(header, null, false);
		// BIND adapter for list view
		adapter = new TeamInfoBettingStatisticsAdapter(getActivity());
		// The adapter is created fresh with each view, so data is only shown after the next
		// successful response.
		listView.setAdapter(adapter);
		
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// listView must already exist here, because it is read without a check.
		super.onSaveInstanceState(outState);
		// get first visible
		final int firstVisible = listView.getFirstVisiblePosition();
		// get y offset of first visible view
		final View v = listView.getChildAt(0);
		// The offset of the first visible child is negative when that row is partly scrolled off.
		// E.g. 30 px hidden gives -30, which setSelectionFromTop restores exactly. An empty list
		// saves 0.
		final int scrollTop = (v == null) ? 0 : v.getTop();
		// save current scroll position of the list
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		// save market type, category & match number
		outState.putInt("EXTRA_STATE_MARKET_TYPE", marketType);
		outState.putInt("EXTRA_STATE_CATEGORY", category);
		outState.putInt("EXTRA_STATE_MATCH_NUMBER", matchNumber);
	}
	
	@Override
	public void onTeamReceiveDataSuccessed(Object data) {
		// CHECK not null of data.
		if (getActivity() != null && data != null) {
			// The data must be an ItemTeamInfoBettingStatistics, or the cast throws.
			statistics = (ItemTeamInfoBettingStatistics) data;
			progressBar.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			// UPDATE USER INTERFACE.
			if (adapter != null && statistics != null) {
				// Picks the data set for the selected market. Any unknown marketType falls back to
				// the result market.
				if (marketType == MARKET_RESULT) {
					adapter.setData(statistics.marketResult, category);
				} else if (marketType == MARKET_DOUBLE_CHANCE) {
					adapter.setData(statistics.marketDoubleChance, category);
				} else if (marketType == MARKET_CORRECT_SCORE) {
					adapter.setData(statistics.marketCorrectScore, category);
				} else if (marketType == MARKET_MARGIN) {
					adapter.setData(statistics.marketMargin, category);
				} else if (marketType == MARKET_HALF_TIME_FULL_TIME) {
					// The field name is used as it stands on the statistics item.
					adapter.setData(statistics.marketHaltTimeFullTime, category);
				} else if (marketType == MARKET_OVER_UNDER) {
					adapter.setData(statistics.marketOverUnder, category);
				} else {			// default display MARKET_RESULT
					adapter.setData(statistics.marketResult, category);
				}
				// The list only redraws after this notify.
				adapter.notifyDataSetChanged();
			}
			// UPDATE the filter summary.
			updateSummary();
			// restore state after first time load
			if (firstLoad) {
				// Cleared whether or not a position was saved, so the scroll position is restored
				// at most once per fragment instance.
				firstLoad = false;
				if (savedFirstVisible != -1) {
					// A saved row with no saved offset is placed at the top edge.
					if (savedScrollTop == -1) savedScrollTop = 0;
					// Header included: the saved position counts the header row too, matching
					// getFirstVisiblePosition.
					listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
				}
			}
		}
	}
	
	@Override
	public void onLoadStarted() {
		// The header text is made INVISIBLE rather than GONE, so it keeps its space while the
		// progress bar shows.
		super.onLoadStarted();
		progressBar.setVisibility(View.VISIBLE);
		headerText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onTeamReceiveDataFailed() {
		// A failure only stops the progress display. The adapter keeps whatever data it had.
		progressBar.setVisibility(View.GONE);
		headerText.setVisibility(View.VISIBLE);
	}

	/**
	 * Allow {@link TeamInfoBettingStatisticsFragment} can update summary
	 * box when filter changed.
	 * 
	 * @param fragment
	 */
	public static void updateSummaryOf(TeamInfoBettingStatisticsFragment fragment) { fragment.updateSummary(); }
	
	/**
	 * Builds the filter summary from the category and the request
	 * parameters of the loaded statistics and shows it.
	 * 
	 */
	private void updateSummary() {
		// show type of league in summary (domestic or International leagues)
		String summary = "";
		// Category 1 adds the domestic label and category 2 the international label. Any other
		// value adds no label.
		if (category == DISPLAY_TYPE_LAST_N_MATCHES) {
			summary += getString(R.string.fragment_team_info_betting_statistics_filter_competition_domestic);
		} else if (category == 2) {
			summary += getString(R.string.fragment_team_info_betting_statistics_filter_competition_international);
		}
		
		// show number of fetched matches in summary (last 6 matches, all, ...)
		final JsonBettingStatisticsParams params = statistics.params;
		// statistics must be loaded before this runs, because it is read without a check. && binds
		// tighter than ||: filterActive is 0 when params are missing, or when both numbers are -1.
		// When only lastSeasonNumber is set, neither branch runs and filterActive keeps its old
		// value.
		if (params == null || params.lastMatchNumber == -1 && params.lastSeasonNumber == -1) {
			filterActive = 0;
		} else if (params.lastMatchNumber != -1) {			// fetch numeber of matches
			// A separator is added only when a category label came first.
			if (summary.length() > 0) summary += ", ";
			// The count picks the plural form and also fills the format argument. E.g.
			// lastMatchNumber 6 uses quantity 6 and the argument 6.
			summary += getResources().getQuantityString(R.plurals.fragment_team_info_betting_statistics_filter_last_match, params.lastMatchNumber, params.lastMatchNumber);
			// A value of 1 means a match count filter is shown in the summary.
			filterActive = 1;
		}
		// show data filter in summary
		summaryText.setText(summary);
	}

	/**
	 * Converts the given value to a 'category' of the given fragment.
	 * 
	 * @param fragment
	 */
	public static int toDisplayCategoryOf(TeamInfoBettingStatisticsFragment fragment, int type) { return fragment.toDisplayCategory(type); }
	
	/**
	 * Converts the given value to a 'category': 1 and 2 stay as they
	 * are, any other value gives 0.
	 * 
	 * @param type
	 * 
	 * @return the 'category'
	 */
	private int toDisplayCategory(int type) {
		// Only 1 and 2 are passed through. Any other value, negative ones included, gives 0.
		int id = 0;

		switch (type) {
			case 1 :	id = 1;				break;
			case 2 :	id = 2;				break;
			default:	break;
		}

		return id;
	}
	
	/**
	 * Get listener of <b>filter</b> for given fragment.
	 * 
	 * @param fragment
	 * 
	 * @return the listener of used <b>filter</b>
	 */
	public static RadioGroup.OnCheckedChangeListener getRadioListenerOf(TeamInfoBettingStatisticsFragment fragment) { return fragment.radioCheckListener; }
	
	/**
	 * Converts the given value to a display type of the given fragment.
	 * 
	 * @param type
	 * 
	 * @return the display type
	 */
	public static int toDisplayTypeOf(TeamInfoBettingStatisticsFragment fragment, int type) { return fragment.toDisplayType(type); }
	
	/**
	 * Converts the given value to a display type: 1 gives
	 * {@link #DISPLAY_TYPE_LAST_N_MATCHES}, any other value gives 0.
	 * 
	 * @param type
	 * 
	 * @return the display type
	 */
	private int toDisplayType(int type) {
		// Only 1 maps to DISPLAY_TYPE_LAST_N_MATCHES. Every other value gives DISPLAY_TYPE_ALL
		// (0).
		int id = 0;
		switch (type) {
			case 1 :	id = DISPLAY_TYPE_LAST_N_MATCHES;	break;
			default :	id = 0;								break;

		}
		return id;
	}
	
// - [LISTENER]

	private View.OnClickListener headerClickListener = new BettingHeaderClickListener(this);

	/**
	 * These listeners are created with the fragment itself, before any view exists, so they are
	 * never null when getLoaderFragmentView attaches them.
	 */
	private RadioGroup.OnCheckedChangeListener radioCheckListener = new BettingFilterCheckedListener(this);

	private AdapterView.OnItemSelectedListener spinnerSelectListener = new BettingMarketSelectedListener(this);
	
	/**
	 * This page always uses the standard action bar with a title. It never uses list navigation.
	 */
	@Override
	public void updateActionBar(final ActionBar actionBar) {
		// SET the action bar to standard mode.
		setActionBarNavigationModeStandard();
	}
	
}
