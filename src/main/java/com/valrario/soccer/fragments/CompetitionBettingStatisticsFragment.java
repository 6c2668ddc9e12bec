/*
 * Lists betting statistics for one competition, choosing which market list to show from a spinner
 * and summarising whether the data covers all matches, the last N matches or the last N seasons.
 * onCreate restores the scroll and market state and reads the competition id, and
 * getLoaderFragmentView builds a header with the spinner, progress bar, label and summary above
 * the list. Each successful load chooses the market list, rebuilds the summary from the response
 * parameters and, once only, restores the saved scroll offset. Listener objects built with this
 * fragment read and change its state through the static accessors, since the fields are private.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.valrario.soccer.adapter.CompetitionBettingStatisticsAdapter;
import com.valrario.soccer.adapter.CustomSimpleDropdrownAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.data.json.model.JsonBettingStatisticsParams;
import com.valrario.soccer.item.ItemCompetitionBettingStatistics;

import java.util.Locale;

import unnamed.BettingCheckedChangeListener;
import unnamed.BettingClickListener;
import unnamed.BettingItemSelectedListener;

/**
 * Competition Betting statistics fragment which displays to user
 * competition betting statistic items depending on selected market type
 */
public class CompetitionBettingStatisticsFragment extends AbstractLoaderFragment {

    /**
     * Constants for various market types
     */
    public static final int MARKET_RESULT = 0;

    /**
     * The market constants match positions in the spinner, because getLoaderFragmentView selects
     * position marketType; for example MARKET_MARGIN (3) selects the fourth entry of the markets
     * array.
     */
    public static final int MARKET_DOUBLE_CHANCE = 1;

    public static final int MARKET_CORRECT_SCORE = 2;

    public static final int MARKET_MARGIN = 3;

    public static final int MARKET_HALF_TIME_FULL_TIME = 4;

    public static final int MARKET_OVER_UNDER = 5;

    /**
     * Any value other than 1 or 2 is treated as DISPLAY_TYPE_ALL by normalizeDisplayType.
     */
    public static final int DISPLAY_TYPE_ALL = 0;

    public static final int DISPLAY_TYPE_LAST_N_MATCHES = 1;

    public static final int DISPLAY_TYPE_LAST_N_SEASONS = 2;

    /**
     * Default counts used in the header summary before any response has set the display type.
     */
    public static final int DISPLAY_DEFAULT_LAST_N_MATCHES = 6;

    public static final int DISPLAY_DEFAULT_LAST_N_SEASONS = 1;

    private TextView summaryText;

    private Spinner marketSpinner;

    private TextView actionLabel;

    private CustomProgressBar progressBar;

    private ListView listView;

    private CompetitionBettingStatisticsAdapter adapter;

    private ItemCompetitionBettingStatistics statistics;

    private EditText editTextMatches;

    private EditText editTextSeasons;

    private int competitionId;

    /**
     * Held only in memory; onSaveInstanceState does not store it, so a recreated fragment starts
     * at DISPLAY_TYPE_ALL until data arrives.
     */
    private int displayType = CompetitionBettingStatisticsFragment.DISPLAY_TYPE_ALL;

    /**
     * -1 means no saved list position exists.
     */
    private int firstVisiblePosition = -1;

    /**
     * Pixel offset of the first visible row; -1 means none was saved.
     */
    private int scrollTop = -1;

    /**
     * Index of the selected market; 0 is MARKET_RESULT. It is restored from the saved state and
     * used both for the spinner selection and for choosing the adapter data.
     */
    private int marketType = 0;

    private int lastMatchCount = CompetitionBettingStatisticsFragment.DISPLAY_DEFAULT_LAST_N_MATCHES;

    private int lastSeasonCount = CompetitionBettingStatisticsFragment.DISPLAY_DEFAULT_LAST_N_SEASONS;

    /**
     * Lets the saved scroll position be applied on the first successful load only.
     */
    private boolean firstLoad = true;

    // listeners
    private View.OnClickListener clickListener = new BettingClickListener(this);

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new BettingCheckedChangeListener(this);

    private AdapterView.OnItemSelectedListener itemSelectedListener = new BettingItemSelectedListener(this);

    // accessors for the listener classes
    public static ItemCompetitionBettingStatistics getStatistics(CompetitionBettingStatisticsFragment fragment) {
	return fragment.statistics;
    }

    /**
     * Static accessors expose private state to listener objects; the setters change the fields
     * without refreshing the view.
     */
    public static int getMarketType(CompetitionBettingStatisticsFragment fragment) {
	return fragment.marketType;
    }

    public static void setMarketType(CompetitionBettingStatisticsFragment fragment, int marketType) {
	fragment.marketType = marketType;
    }

    public static int getCompetitionId(CompetitionBettingStatisticsFragment fragment) {
	return fragment.competitionId;
    }

    public static int getDisplayType(CompetitionBettingStatisticsFragment fragment) {
	// Returns the normalized value, so callers see only 0, 1 or 2; for example a stored 7 is
	// returned as DISPLAY_TYPE_ALL.
	return fragment.normalizeDisplayType(fragment.displayType);
    }

    public static int getLastMatchCount(CompetitionBettingStatisticsFragment fragment) {
	return fragment.lastMatchCount;
    }

    public static void setLastMatchCount(CompetitionBettingStatisticsFragment fragment, int lastMatchCount) {
	fragment.lastMatchCount = lastMatchCount;
    }

    public static int getLastSeasonCount(CompetitionBettingStatisticsFragment fragment) {
	return fragment.lastSeasonCount;
    }

    public static void setLastSeasonCount(CompetitionBettingStatisticsFragment fragment, int lastSeasonCount) {
	fragment.lastSeasonCount = lastSeasonCount;
    }

    public static EditText getEditTextMatches(CompetitionBettingStatisticsFragment fragment) {
	return fragment.editTextMatches;
    }

    public static void setEditTextMatches(CompetitionBettingStatisticsFragment fragment, EditText editText) {
	fragment.editTextMatches = editText;
    }

    public static EditText getEditTextSeasons(CompetitionBettingStatisticsFragment fragment) {
	return fragment.editTextSeasons;
    }

    public static void setEditTextSeasons(CompetitionBettingStatisticsFragment fragment, EditText editText) {
	fragment.editTextSeasons = editText;
    }

    public static RadioGroup.OnCheckedChangeListener getCheckedChangeListener(CompetitionBettingStatisticsFragment fragment) {
	return fragment.checkedChangeListener;
    }

    @Override
    public Fragment newInstance(String fragmentTag, Bundle arguments) {
	// A fresh instance is created rather than reusing this one, and its arguments come from
	// setDefaultArguments in the base class.
	CompetitionBettingStatisticsFragment fragment = new CompetitionBettingStatisticsFragment();

	Bundle bundle = setDefaultArguments(fragmentTag, arguments);
	fragment.setArguments(bundle);

	return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Each value falls back to its "not set" default when its key is absent from the bundle.
	if (savedInstanceState != null) {
	    firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
	    scrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
	    marketType = savedInstanceState.getInt("EXTRA_STATE_MARKET_TYPE", 0);
	}

	Bundle arguments = getArguments();

	if (arguments != null) {
	    // A missing key leaves the id at 0.
	    competitionId = arguments.getInt("EXTRA_COMPETITION_ID");
	}
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_competition_betting_statistics, null);
	View headerView = inflater.inflate(R.layout.layout_competition_betting_statistics_header, null);

	marketSpinner = (Spinner) headerView.findViewById(R.id.sp_betting_market);
	marketSpinner.setOnItemSelectedListener(itemSelectedListener);

	progressBar = (CustomProgressBar) headerView.findViewById(R.id.pb_betting_loading);

	actionLabel = (TextView) headerView.findViewById(R.id.tv_betting_action_label);
	// The label is upper-cased with the default locale.
	actionLabel.setText(getString(R.string.betting_market).toUpperCase(Locale.getDefault()));
	actionLabel.setOnClickListener(clickListener);

	summaryText = (TextView) headerView.findViewById(R.id.tv_betting_summary);

	// DISPLAY_TYPE_ALL has no case here, so the summary keeps its layout text; with the defaults
	// the type is ALL, and a plural such as last 6 matches appears only when displayType is
	// already 1.
	switch (displayType) {
	    case DISPLAY_TYPE_LAST_N_MATCHES:
		summaryText.setText(getResources().getQuantityString(R.plurals.betting_last_matches, lastMatchCount, lastMatchCount));
		break;

	    case DISPLAY_TYPE_LAST_N_SEASONS:
		summaryText.setText(getResources().getQuantityString(R.plurals.betting_last_seasons, lastSeasonCount, lastSeasonCount));
		break;
	}

	CustomSimpleDropdrownAdapter marketAdapter = new CustomSimpleDropdrownAdapter(getActivity(), R.layout.layout_simple_dropdown_item, marketSpinner, getResources()
	    .getStringArray(R.array.betting_markets));
	marketSpinner.setAdapter(marketAdapter);
	marketSpinner.setSelection(marketType);

	listView = (ListView) view.findViewById(R.id.lv_competition_betting);
	// The header is added as a non-selectable list item, so it scrolls with the list and takes
	// position 0.
	listView.addHeaderView(headerView, null, false);

	adapter = new CompetitionBettingStatisticsAdapter(getActivity());
	listView.setAdapter(adapter);

	return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);

	int firstItem = listView.getFirstVisiblePosition();
	View item = listView.getChildAt(0);
	// When the list has no visible children the offset is saved as 0.
	int scrollTop = (item != null) ? item.getTop() : 0;

	outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstItem);
	outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
	outState.putInt("EXTRA_STATE_MARKET_TYPE", marketType);
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
	// Results that arrive while the fragment has no activity are dropped, as is null data.
	if (getActivity() != null && data != null) {
	    statistics = (ItemCompetitionBettingStatistics) data;

	    progressBar.setVisibility(View.GONE);
	    actionLabel.setVisibility(View.VISIBLE);

	    if (adapter != null && statistics != null) {
		// A marketType outside 0 to 5 falls back to the result market.
		if (marketType == MARKET_RESULT) {
		    adapter.setData(statistics.marketResult);
		} else if (marketType == MARKET_DOUBLE_CHANCE) {
		    adapter.setData(statistics.marketDoubleChance);
		} else if (marketType == MARKET_CORRECT_SCORE) {
		    adapter.setData(statistics.marketCorrectScore);
		} else if (marketType == MARKET_MARGIN) {
		    adapter.setData(statistics.marketMargin);
		} else if (marketType == MARKET_HALF_TIME_FULL_TIME) {
		    adapter.setData(statistics.marketHaltTimeFullTime);
		} else if (marketType == MARKET_OVER_UNDER) {
		    adapter.setData(statistics.marketOverUnder);
		} else {
		    adapter.setData(statistics.marketResult);
		}

		adapter.notifyDataSetChanged();
	    }

	    // The summary stays empty when the response does not limit the data, so any previous text
	    // is cleared.
	    String summaryString = "";
	    JsonBettingStatisticsParams params = statistics.params;

	    // A value of -1 means that limit is not set. When both are set, the match count wins; for
	    // example lastMatchNumber 6 with lastSeasonNumber 2 shows the last 6 matches plural and
	    // sets displayType to 1.
	    if (params == null || (params.lastMatchNumber == -1 && params.lastSeasonNumber == -1)) {
		displayType = DISPLAY_TYPE_ALL;
	    } else {
		if (params.lastMatchNumber != -1) {
		    summaryString = getResources().getQuantityString(R.plurals.betting_last_matches, params.lastMatchNumber, params.lastMatchNumber);
		    displayType = DISPLAY_TYPE_LAST_N_MATCHES;
		} else if (params.lastSeasonNumber != -1) {
		    summaryString = getResources().getQuantityString(R.plurals.betting_last_seasons, params.lastSeasonNumber, params.lastSeasonNumber);
		    displayType = DISPLAY_TYPE_LAST_N_SEASONS;
		}
	    }

	    summaryText.setText(summaryString);

	    if (firstLoad) {
		firstLoad = false;

		if (firstVisiblePosition != -1) {
		    // A saved position without a saved offset is restored flush with the top.
		    if (scrollTop == -1) {
			scrollTop = 0;
		    }

		    // The saved position counts the header row as well, so it is passed unchanged to the
		    // same list.
		    listView.setSelectionFromTop(firstVisiblePosition, scrollTop);
		}
	    }
	}
    }

    @Override
    public void onLoadStarted() {
	super.onLoadStarted();

	// INVISIBLE keeps the label's space so the header layout does not shift while loading.
	progressBar.setVisibility(View.VISIBLE);
	actionLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceiveDataFailed() {
	// A failure only restores the header controls; the previous data and summary stay on screen.
	progressBar.setVisibility(View.GONE);
	actionLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Gets normalized display type, unknown values fall back to all
     *
     * @param displayType
     *
     * @return normalized display type
     */
    private int normalizeDisplayType(int displayType) {
	// Starts at ALL, so any value other than the two limited types maps to ALL.
	int checkID = CompetitionBettingStatisticsFragment.DISPLAY_TYPE_ALL;

	switch (displayType) {
	    case CompetitionBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES:
		checkID = CompetitionBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES;
		break;

	    case CompetitionBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_SEASONS:
		checkID = CompetitionBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_SEASONS;
		break;
	}

	return checkID;
    }
}
