/*
 * Shows betting statistics for a match between two teams in a list whose header holds a market
 * spinner, a settings link, a progress bar and a summary line. Team ids and names come from the
 * fragment arguments. The market, category and match-count choices live in fields that the static
 * accessors expose to other classes, including the listener objects built with this fragment, and
 * they survive recreation through the saved-state bundle. When the loader delivers data,
 * marketType picks which list of the loaded item goes to the adapter, together with categoryA and
 * categoryB. The summary text and displayType follow the params returned with the data, and the
 * saved scroll position is reapplied once, on the first successful load.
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.CustomSimpleDropdrownAdapter;
import com.valrario.soccer.adapter.MatchInfoBettingStatisticsAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomProgressBar;
import com.valrario.soccer.data.json.model.JsonBettingStatisticsParams;
import com.valrario.soccer.item.ItemMatchInfoBettingStatistics;

import java.util.Locale;

import unnamed.BettingCheckedChangeListener2;
import unnamed.BettingFilterClickListener;
import unnamed.BettingItemSelectedListener2;

public class MatchInfoBettingStatisticsFragment extends AbstractLoaderFragment {

    /**
     * Market codes that marketType holds. marketType is also passed to marketSpinner.setSelection
     * as a position, so their order has to match the entries of spinner_match_bet_type.
     */
    public final static int MARKET_RESULT = 0;
    public final static int MARKET_DOUBLE_CHANCE = 1;
    public final static int MARKET_CORRECT_SCORE = 2;
    public final static int MARKET_MARGIN = 3;
    public final static int MARKET_HALF_TIME_FULL_TIME = 4;
    public final static int MARKET_OVER_UNDER = 5;
    /**
     * Values for displayType. onReceiveDataSuccessed sets LAST_N_MATCHES when the loaded params
     * carry a last-match count, and ALL when they carry neither a match count nor a season count.
     */
    public final static int DISPLAY_TYPE_ALL = 0;
    public final static int DISPLAY_TYPE_LAST_N_MATCHES = 1;
    /**
     * Starting value of matchNumber, and also its fallback when the saved state holds no match
     * number.
     */
    public final static int DISPLAY_DEFAULT_LAST_N_MATCHES = 6;
    private TextView summaryText;
    private TextView filterText;
    /**
     * mDisplayType 显示类型，0：全部。1：最近几场
     */
    private int displayType = DISPLAY_TYPE_ALL;
    /**
     * first time loaded, will update position after initialize the ListView selection
     */
    private boolean firstLoad = true;
    /**
     * the first visible item of the list view before Activity transition.
     */
    private int savedFirstVisible = -1;
    /**
     * the top position of the list view before Activity transition.
     */
    private int savedScrollTop = -1;
    /**
     * Index of the selected market, one of the MARKET_ constants. It is saved and restored with
     * the instance state and read when data arrives to choose the list handed to the adapter.
     */
    private int marketType = 0;
    /**
     * number of last matches to display
     */
    private int matchNumber = DISPLAY_DEFAULT_LAST_N_MATCHES;
    /**
     * Category indexes passed to the adapter with each market list; setCategories keeps them
     * within 0 to 2.
     */
    private int categoryA = 0;
    private int categoryB = 0;
    // ---------------------------------------------
    private ItemMatchInfoBettingStatistics mData;
    // UI
    private ListView mListView;
    /**
     * Created in getLoaderFragmentView, so it stays null until the view has been built.
     */
    private MatchInfoBettingStatisticsAdapter mAdapter;
    private EditText mEditText;
    private Spinner marketSpinner;
    private CustomProgressBar progressBar;
    // intent input
    private int teamIdA;
    private int teamIdB;
    /**
     * Read from the arguments in onCreate; null when a key is absent, since getString is called
     * without a default.
     */
    private String teamNameA;
    private String teamNameB;

    /**
     * 动态过滤集合点击监听事件 OnClickListener
     */
    private View.OnClickListener onFilterClickListener = new BettingFilterClickListener(this);
    /**
     * OnCheckedChangeListener
     */
    private RadioGroup.OnCheckedChangeListener onRadioGroupCheckedChangeListener = new BettingCheckedChangeListener2(this);

    /**
     * OnItemSelectedListener
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new BettingItemSelectedListener2(this);

    // accessors for the listener classes
    public static ItemMatchInfoBettingStatistics getData(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.mData;
    }

    public static MatchInfoBettingStatisticsAdapter getAdapter(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.mAdapter;
    }

    public static int getMarketType(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.marketType;
    }

    public static void setMarketType(MatchInfoBettingStatisticsFragment fragment, int marketType) {
        fragment.marketType = marketType;
    }

    public static int getDisplayType(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.displayType;
    }

    public static int getMatchNumber(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.matchNumber;
    }

    public static void setMatchNumber(MatchInfoBettingStatisticsFragment fragment, int matchNumber) {
        fragment.matchNumber = matchNumber;
    }

    public static int getCategoryA(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.categoryA;
    }

    public static int getCategoryB(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.categoryB;
    }

    /**
     * Passes both values through toThreeWayIndex before storing them, so anything outside 0 to 2
     * becomes 0; for example (1, 7) stores categoryA 1 and categoryB 0.
     */
    public static void setCategories(MatchInfoBettingStatisticsFragment fragment, int categoryA, int categoryB) {
        fragment.categoryA = fragment.toThreeWayIndex(categoryA);
        fragment.categoryB = fragment.toThreeWayIndex(categoryB);
    }

    /**
     * Index 1 gives DISPLAY_TYPE_LAST_N_MATCHES and any other index gives DISPLAY_TYPE_ALL. The
     * result is only returned and is not stored in displayType.
     */
    public static int toDisplayType(MatchInfoBettingStatisticsFragment fragment, int index) {
        return fragment.toTwoWayIndex(index);
    }

    public static EditText getEditText(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.mEditText;
    }

    public static void setEditText(MatchInfoBettingStatisticsFragment fragment, EditText editText) {
        fragment.mEditText = editText;
    }

    public static RadioGroup.OnCheckedChangeListener getCheckedChangeListener(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.onRadioGroupCheckedChangeListener;
    }

    public static int getTeamIdA(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.teamIdA;
    }

    public static int getTeamIdB(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.teamIdB;
    }

    public static String getTeamNameA(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.teamNameA;
    }

    public static String getTeamNameB(MatchInfoBettingStatisticsFragment fragment) {
        return fragment.teamNameB;
    }

    @Override
    public Fragment newInstance(String tag, Bundle extras) {
        // Builds a fresh fragment rather than configuring this one. The arguments come from the
        // base class's setDefaultArguments applied to tag and extras, and onCreate later reads the
        // team keys from them.
        MatchInfoBettingStatisticsFragment fragment = new MatchInfoBettingStatisticsFragment();
        fragment.setArguments(setDefaultArguments(tag, extras));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state exists only on recreation. Each getInt default matches the field's
        // initializer, so a missing key leaves the same start value a fresh fragment has.
        if (savedInstanceState != null) {
            savedFirstVisible =
                    savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
            savedScrollTop =
                    savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
            marketType = savedInstanceState.getInt("EXTRA_STATE_MARKET_TYPE", 0);
            categoryA = savedInstanceState.getInt("EXTRA_STATE_CATEGORY_A", 0);
            categoryB = savedInstanceState.getInt("EXTRA_STATE_CATEGORY_B", 0);
            matchNumber = savedInstanceState.getInt("EXTRA_STATE_MATCH_NUMBER", DISPLAY_DEFAULT_LAST_N_MATCHES);

        }
        Bundle extras = getArguments();
        // Bundle.getInt yields 0 for a missing team id.
        if (extras != null) {
            teamIdA = extras.getInt("EXTRA_TEAM_ID_A");
            teamIdB = extras.getInt("EXTRA_TEAM_ID_B");
            teamNameA = extras.getString("EXTRA_TEAM_NAME_A");
            teamNameB = extras.getString("EXTRA_TEAM_NAME_B");
        }


    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matchinfo_betting_statistics, null);
        // The spinner, progress bar, filter link and summary all sit in a separate header layout
        // that becomes the list's first row.
        View headerView = inflater.inflate(R.layout.matchinfo_bettingstatistics_headerview, null);
        marketSpinner = (Spinner) headerView.findViewById(R.id.matchinof_bettingstatistics_spinner);
        progressBar = (CustomProgressBar) headerView.findViewById(R.id.percent_progressbar_horizontal);
        filterText = (TextView) headerView.findViewById(R.id.matchinfo_bettingstatistics_dynamic_filter);
        summaryText = (TextView) headerView.findViewById(R.id.matchinfo_bettingstatistics_summary_text);
        mListView = (ListView) view.findViewById(R.id.lv_match_info_betting);
        marketSpinner.setOnItemSelectedListener(onItemSelectedListener);
        // The label is upper-cased with the device's default locale.
        filterText.setText(getString(R.string.match_info_betting_settings).toUpperCase(Locale.getDefault()));
        filterText.setOnClickListener(onFilterClickListener);
        String[] betTypes = getResources().getStringArray(R.array.spinner_match_bet_type);
        CustomSimpleDropdrownAdapter adapter = new CustomSimpleDropdrownAdapter(getActivity(), R.layout.spinner_item_drop, marketSpinner, betTypes);
        marketSpinner.setAdapter(adapter);
        // Uses marketType directly as the spinner position, which restores the market picked
        // before recreation.
        marketSpinner.setSelection(marketType);

        // The header is added before setAdapter and with isSelectable false, so it scrolls with
        // the rows but cannot be picked as an item. getFirstVisiblePosition and
        // setSelectionFromTop count it as position 0.
        mListView.addHeaderView(headerView, null, false);
        mAdapter = new MatchInfoBettingStatisticsAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the first visible position, header included, and the pixel offset of that row's
        // top edge; with no child laid out, the offset falls back to 0. These values and the
        // filter choices are read back in onCreate.
        final int position = mListView.getFirstVisiblePosition();
        final View itemView = mListView.getChildAt(0);
        final int offset = itemView != null ? itemView.getTop() : 0;
        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", position);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", offset);
        outState.putInt("EXTRA_STATE_MARKET_TYPE", marketType);
        outState.putInt("EXTRA_STATE_CATEGORY_A", categoryA);
        outState.putInt("EXTRA_STATE_CATEGORY_B", categoryB);
        outState.putInt("EXTRA_STATE_MATCH_NUMBER", matchNumber);
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
        // Stops when the fragment is detached, because the code below needs the activity, its
        // application and its resources.
        if(getActivity()==null)return;
        if (data != null) {
            mData = (ItemMatchInfoBettingStatistics) data;
            // hide the progress bar
            progressBar.setVisibility(View.GONE);
            // Reverses onLoadStarted, which hid the filter link while loading.
            filterText.setVisibility(View.VISIBLE);

            if (mAdapter != null && mData != null) {
                // Picks the market list by marketType. Any value outside the six constants falls
                // back to marketResult, the same list MARKET_RESULT shows.
                if (marketType == MARKET_RESULT) {
                    //Result是Spinner默认选中的，应该显示数据
                    mAdapter.setData(mData.marketResult, categoryA, categoryB);
                } else if (marketType == MARKET_DOUBLE_CHANCE) {
                    mAdapter.setData(mData.marketDoubleChance, categoryA, categoryB);
                } else if (marketType == MARKET_CORRECT_SCORE) {
                    mAdapter.setData(mData.marketCorrectScore, categoryA, categoryB);
                } else if (marketType == MARKET_MARGIN) {
                    mAdapter.setData(mData.marketMargin, categoryA, categoryB);
                } else if (marketType == MARKET_HALF_TIME_FULL_TIME) {
                    mAdapter.setData(mData.marketHaltTimeFullTime, categoryA, categoryB);
                } else if (marketType == MARKET_OVER_UNDER) {
                    mAdapter.setData(mData.marketOverUnder, categoryA, categoryB);
                } else {//避免默认都没选中
                    mAdapter.setData(mData.marketResult, categoryA, categoryB);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                //检测下问题在哪儿
                Tracker t = ((BaseApplication) getActivity().getApplication()).getTracker();
                // Reports which reference was null as an analytics event with action NPE,
                // categorised by Analytics.getDebugTag. No list is updated in this branch.
                if (mAdapter == null) {
                    t.send(new HitBuilders.EventBuilder(Analytics.getDebugTag(getActivity()), "NPE")
                            .setLabel("MatchInfoBettingStatisticsFragment@bindData_mAdapter null").build());
                } else if (mData == null) {
                    t.send(new HitBuilders.EventBuilder(Analytics.getDebugTag(getActivity()), "NPE")
                            .setLabel("MatchInfoBettingStatisticsFragment@bindData_mData null").build());
                } else {
                    t.send(new HitBuilders.EventBuilder(Analytics.getDebugTag(getActivity()), "NPE")
                            .setLabel("MatchInfoBettingStatisticsFragment@unknown").build());
                }
            }// update the summary text
            // Stays empty unless a last-match count is present. For example, lastMatchNumber 6
            // picks the plural form for 6 and inserts 6 into it.
            String bettingSummary = "";
            JsonBettingStatisticsParams params = mData.params;
            // Both counts use -1 for not set. With only lastSeasonNumber set, the outer test
            // passes but the inner one fails, so the summary stays empty and displayType keeps its
            // previous value.
            if (params != null && (params.lastMatchNumber != -1 || params.lastSeasonNumber != -1)) {
                if (params.lastMatchNumber != -1) {
                    bettingSummary = getResources().getQuantityString(R.plurals.matchinfo_bettingstatistics_filter_summary_last_matches, params.lastMatchNumber, params.lastMatchNumber);
                    displayType = DISPLAY_TYPE_LAST_N_MATCHES;
                }
            } else {
                displayType = DISPLAY_TYPE_ALL;
            }
            summaryText.setText(bettingSummary);
            // Restores the scroll position only once, after the first data arrives, because the
            // rows must exist before setSelectionFromTop can place them. A missing offset is
            // treated as 0.
            if (firstLoad) {
                firstLoad = false;
                //update position
                if (savedFirstVisible != -1) {
                    if (savedScrollTop == -1) {
                        savedScrollTop = 0;
                    }
                    mListView.setSelectionFromTop(savedFirstVisible, savedScrollTop);
                }
            }

        }
    }

    @Override
    public void onLoadStarted() {
        super.onLoadStarted();
        // Shown in the header while a load runs. The filter link becomes INVISIBLE rather than
        // GONE, so it keeps its space and the header does not shift.
        progressBar.setVisibility(View.VISIBLE);
        filterText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceiveDataFailed() {
        // Puts the header back in its idle state, the same as a successful load, but leaves the
        // list and the summary untouched.
        progressBar.setVisibility(View.GONE);
        filterText.setVisibility(View.VISIBLE);
    }

    /**
     * Maps an index to 0, 1 or 2; any other value becomes 0.
     */
    private int toThreeWayIndex(int index) {
        int result = 0;
        if (index != 0) {
            if (index == 1) {
                result = 1;
            } else if (index == 2) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Maps an index to 0 or 1; any value other than 1 becomes 0.
     */
    private int toTwoWayIndex(int index) {
        // For example, 1 gives 1, while 0 and 2 give 0.
        return index != 0 && index == 1 ? 1 : 0;
    }
}
