/*
 * Turns a team's statistics into one flat list of mixed row objects and draws them with four view
 * types. setData walks each section, adds a header with spinner options for the location types 0
 * to 3 that have matches, then adds scoring and conceding rows for the location picked in the
 * shared per-section selection map. getView picks a layout from each row's class. It rebuilds each
 * header spinner from the stored selection and attaches a HeaderSelectionListener made from this
 * adapter and the header. The static accessors give the selection map and statistics to code that
 * holds only the adapter. Only setData sets mSelectedIndexes, so it must run before rows are
 * drawn.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.data.json.model.JsonTeamInfoStatistics.JsonTeamInfoStatisticsDataLocation;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.item.ItemTeamInfoStatistics;
import com.valrario.soccer.item.ItemTeamInfoStatisticsSection;
import com.valrario.soccer.theme.ListEntryHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.HeaderSelectionListener;
import unnamed.HeaderViewHolder;
import unnamed.StatisticsHeaderItem;
import unnamed.HeaderOption;
import unnamed.StatisticsRowViewHolder;
import unnamed.StatisticsRowItem;
import unnamed.SummaryItem;
import unnamed.SectionTitleItem;
import unnamed.TextViewHolder;
import unnamed.SectionTitleViewHolder;

public class TeamInfoStatisticsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Theme colour for the list, falling back to R.color.secondary_ms; getView passes it to every
     * stat row background.
     */
    private int mListColor;
    /**
     * Locale used for every number shown: mNumberFormat and Helper.getStringFromFloat both use it.
     */
    private Locale mLocale;
    private NumberFormat mNumberFormat;
    private String mLabelTotal;
    private String mLabelHome;
    private String mLabelAway;
    private String mLabelNeutral;
    private String mLabelWins;
    private String mLabelDraws;
    private String mLabelLosses;
    private String mLabelCleanSheets;
    private String mLabelGoalsFor;
    private String mLabelGoalsAgainst;
    private String mLabelScoring;
    private String mLabelConceding;
    private String mSeparator;
    /**
     * Holds StatisticsHeaderItem, SectionTitleItem, StatisticsRowItem and SummaryItem objects in
     * display order; getItemViewType chooses the layout from each object's class.
     */
    private ArrayList<Object> mRows;
    private ItemTeamInfoStatistics mStatistics;
    /**
     * Maps a section index to the chosen location type id (0 total, 1 home, 2 away, 3 neutral),
     * not to a spinner position. setData stores the caller's map itself and writes defaults into
     * it.
     */
    private SparseIntArray mSelectedIndexes;

    /**
     * Static accessor for the selection map, so code given only the adapter can read or change it.
     */
    public static SparseIntArray getSelectedIndexes(TeamInfoStatisticsAdapter adapter) {
        return adapter.mSelectedIndexes;
    }

    /**
     * Static accessor for the statistics last passed to setData.
     */
    public static ItemTeamInfoStatistics getStatistics(TeamInfoStatisticsAdapter adapter) {
        return adapter.mStatistics;
    }

    public TeamInfoStatisticsAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListColor = ColorManager.retriveColorFromAttr(context,
                R.attr.scoreboardListColor, R.color.secondary_ms);

        // locale
        Locale locale = Locale.getDefault();
        // An Arabic default locale is swapped for Locale.US, so numbers are formatted with US
        // conventions instead.
        if (locale.getLanguage().compareTo("ar") == 0) {
            locale = Locale.US;
        }
        mLocale = locale;

        // setup format
        mNumberFormat = NumberFormat.getInstance(mLocale);

        // setup strings
        mLabelTotal = context.getString(R.string.Total);
        mLabelHome = context.getString(R.string.Home);
        mLabelAway = context.getString(R.string.Away);
        mLabelNeutral = context.getString(R.string.Neutral);
        mLabelWins = context.getString(R.string.Wins);
        mLabelDraws = context.getString(R.string.Draws);
        mLabelLosses = context.getString(R.string.Losses);
        mLabelCleanSheets = context.getString(R.string.CleanSheets);
        mLabelGoalsFor = context.getString(R.string.GoalsFor);
        mLabelGoalsAgainst = context.getString(R.string.GoalsAgainst);
        mLabelScoring = context.getString(R.string.CAPSScoring);
        mLabelConceding = context.getString(R.string.CAPSConceding);
        mSeparator = context.getString(R.string.Separator);

        // setup row
        mRows = new ArrayList<>();
    }

    /**
     * Rebuilds every row from scratch. Each section adds one header, then nine rows (two section
     * titles, six stat rows and one summary) if its selected location exists; otherwise it adds
     * only the header. With two sections and an empty map, the map becomes {0:0, 1:0} and up to 20
     * rows are built.
     */
    public void setData(ItemTeamInfoStatistics statistics, SparseIntArray selectedIndexes) {
        // store
        mStatistics = statistics;

        // clear old rows
        mRows.clear();

        // store selected indexes
        mSelectedIndexes = selectedIndexes;

        // setup rows
        ArrayList<ItemTeamInfoStatisticsSection> sections = statistics.statsSection;

        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            // A section with no stored choice defaults to 0, the Total location; the put below
            // records that default in the shared map.
            int selectedOption = mSelectedIndexes.get(sectionIndex, 0);

            // fix selected index back to selectedIndexes
            mSelectedIndexes.put(sectionIndex, selectedOption);

            ItemTeamInfoStatisticsSection section = sections.get(sectionIndex);

            // gather header options
            ArrayList<HeaderOption> options = new ArrayList<>();
            // Options are collected before the header is built, because the header keeps the list.
            addHeaderOptions(section.dataLocationMap, options);

            // add header
            if (section.matchType == 0) {
                // A matchType of 0 uses the regular title and any other value uses the playoff
                // title; matchNumber both selects the plural form and fills it in.
                mRows.add(new StatisticsHeaderItem(sectionIndex,
                        mContext.getResources().getQuantityString(
                                R.plurals.TeamInfoStatisticsTitle,
                                section.matchNumber, section.matchNumber),
                        options));
            } else {
                mRows.add(new StatisticsHeaderItem(sectionIndex,
                        mContext.getResources().getQuantityString(
                                R.plurals.TeamInfoStatisticsPlayoffTitle,
                                section.matchNumber, section.matchNumber),
                        options));
            }

            // add section rows
            addSectionRows(
                    mContext,
                    mRows,
                    section.dataLocationMap.get(selectedOption, null));
        }

        // update
        notifyDataSetChanged();
    }

    /**
     * Tries the types in the fixed order 0, 1, 2, 3, so options always appear as Total, Home,
     * Away, Neutral, with types that have no matches left out. Option ids are these types, not
     * list positions.
     */
    private void addHeaderOptions(SparseArray<JsonTeamInfoStatisticsDataLocation> dataLocations,
                                  ArrayList<HeaderOption> options) {
        addHeaderOption(0, dataLocations, options);
        addHeaderOption(1, dataLocations, options);
        addHeaderOption(2, dataLocations, options);
        addHeaderOption(3, dataLocations, options);
    }

    private void addHeaderOption(int locationType,
                                 SparseArray<JsonTeamInfoStatisticsDataLocation> dataLocations,
                                 ArrayList<HeaderOption> options) {
        // check if the location type is available or not
        JsonTeamInfoStatisticsDataLocation dataLocation = dataLocations.get(locationType);
        // A missing entry counts as zero matches, so its option is skipped.
        int matches = dataLocation != null ? dataLocation.matchCount : 0;
        if (matches == 0) {
            // ignore location type which has no match
            return;
        }

        // match type string: 0 total, 1 home, 2 away, 3 neutral
        String matchTypeStr;
        if (locationType == 0) {
            matchTypeStr = mLabelTotal;
        } else if (locationType == 1) {
            matchTypeStr = mLabelHome;
        } else if (locationType == 2) {
            matchTypeStr = mLabelAway;
        } else if (locationType == 3) {
            matchTypeStr = mLabelNeutral;
        } else {
            // Types outside 0 to 3 add no option.
            return;
        }

        // append match counts to non-total option
        if (locationType != 0) {
            // Only non-total options get a count. For example, Home with 5 matches becomes the
            // Home label followed by the MatchCountTitle plural for 5 in parentheses.
            matchTypeStr += " (" + mContext.getResources().getQuantityString(
                    R.plurals.MatchCountTitle, matches, matches) + ")";
        }

        // store
        options.add(new HeaderOption(locationType, matchTypeStr));
    }

    /**
     * Appends the nine rows for one location: a scoring title, win, draw, loss and clean-sheet
     * rows, an average-goals summary, a conceding title, then goals for and goals against.
     */
    private void addSectionRows(Context context, ArrayList<Object> rows,
                                JsonTeamInfoStatisticsDataLocation dataLocation) {
        // sanity check
        if (dataLocation == null) {
            // Null when the selected location type has no entry in the section's map; the section
            // then shows only its header.
            return;
        }

        // precalculate
        float percentWin = dataLocation.matchCount == 0
                ? 0 : 100.0f * dataLocation.win / dataLocation.matchCount;
        // Each percentage divides by matchCount, and the zero check keeps a location with no
        // matches at 0. The 100.0f factor makes the division run in float, so 6 wins out of 10
        // matches gives 60.0 and not an integer result.
        float percentDraw = dataLocation.matchCount == 0
                ? 0 : 100.0f * dataLocation.draw / dataLocation.matchCount;
        float percentLose = dataLocation.matchCount == 0
                ? 0 : 100.0f * dataLocation.lose / dataLocation.matchCount;
        float percentCleanSheet = dataLocation.matchCount == 0
                ? 0 : 100.0f * dataLocation.cleanSheet / dataLocation.matchCount;
        // Total goals in matches at this location, scored plus conceded; the averages and goal
        // shares below use it.
        int totalGoal = dataLocation.scores.goalFor + dataLocation.scores.goalAgainst;
        // Goals per match, for example 18 goals over 10 matches gives 1.8.
        float avgGoal = dataLocation.matchCount == 0
                ? 0 : (float) totalGoal / dataLocation.matchCount;
        float avgGoalFor = dataLocation.matchCount == 0
                ? 0 : (float) dataLocation.scores.goalFor / dataLocation.matchCount;
        float avgGoalAgainst = dataLocation.matchCount == 0
                ? 0 : (float) dataLocation.scores.goalAgainst / dataLocation.matchCount;
        // Shares of all goals: 12 scored and 6 conceded give 66.67 and 33.33. The zero check
        // covers goalless records.
        float percentGoalFor = totalGoal == 0
                ? 0 : 100.0f * dataLocation.scores.goalFor / totalGoal;
        float percentGoalAgainst = totalGoal == 0
                ? 0 : 100.0f * dataLocation.scores.goalAgainst / totalGoal;

        // title
        rows.add(new SectionTitleItem(mLabelScoring, mSeparator));
        // Counts go through the locale NumberFormat; the float is the percentage used for the bar.
        rows.add(new StatisticsRowItem(mLabelWins, mNumberFormat.format(dataLocation.win), percentWin));
        rows.add(new StatisticsRowItem(mLabelDraws, mNumberFormat.format(dataLocation.draw), percentDraw));
        rows.add(new StatisticsRowItem(mLabelLosses, mNumberFormat.format(dataLocation.lose), percentLose));
        rows.add(new StatisticsRowItem(mLabelCleanSheets, mNumberFormat.format(dataLocation.cleanSheet), percentCleanSheet));
        // The plural form is chosen by totalGoal; both the total and the per-match average are
        // passed as format arguments.
        rows.add(new SummaryItem(context.getResources().getQuantityString(R.plurals.AverageGoalPerMatch,
                totalGoal, totalGoal, avgGoal)));
        rows.add(new SectionTitleItem(mLabelConceding, mSeparator));
        // The value shows the count with its per-match average, for example 12 goals over 10
        // matches as 12 (1.2); the bar shows this side's share of all goals.
        rows.add(new StatisticsRowItem(mLabelGoalsFor,
                mNumberFormat.format(dataLocation.scores.goalFor) +
                        " (" + Helper.getStringFromFloat(avgGoalFor, mLocale) + ")",
                percentGoalFor));
        rows.add(new StatisticsRowItem(mLabelGoalsAgainst,
                mNumberFormat.format(dataLocation.scores.goalAgainst) +
                        " (" + Helper.getStringFromFloat(avgGoalAgainst, mLocale) + ")",
                percentGoalAgainst));
    }

    @Override
    public int getCount() {
        // Returns 0 when no rows exist.
        return mRows == null ? 0 : mRows.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // No row can be clicked or selected; isEnabled below returns false for every position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE constants, since the list keeps a separate pool of
        // recycled views for each type.
        return TYPE_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not a header, summary or section title is drawn as a stat row.
        if (mRows.get(position) instanceof StatisticsHeaderItem) {
            return TYPE_HEADER;
        } else if (mRows.get(position) instanceof SummaryItem) {
            return TYPE_SUMMARY;
        } else if (mRows.get(position) instanceof SectionTitleItem) {
            return TYPE_SECTION_TITLE;
        } else {
            return TYPE_STAT_ROW;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, see getItemId.
        return true;
    }

    @Override
    public Object getItem(int position) {
        return (mRows.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mRows == null || mRows.size() == 0) {
            // With no rows, an empty placeholder View is returned.
            return (new View(mContext));
        }

        // holder
        HeaderViewHolder headerHolder = new HeaderViewHolder(null);
        TextViewHolder titleHolder = new TextViewHolder(null);
        SectionTitleViewHolder sectionTitleHolder = new SectionTitleViewHolder(null);
        StatisticsRowViewHolder rowHolder = new StatisticsRowViewHolder(null);

        // view checking
        View view = convertView;
        Object object = mRows.get(position);
        if (object == null) {
            return new View(mContext);
        } else {
            int type = getItemViewType(position);
            switch (type) {
                // A recycled view is reused only when its tag holds the matching holder class;
                // otherwise a new view is inflated, so views of another type are never bound to
                // the wrong row.
                case TYPE_HEADER:
                    // check
                    if (view == null || !(view.getTag() instanceof HeaderViewHolder)) {
                        // holder
                        headerHolder = new HeaderViewHolder(null);

                        // view
                        view = mInflater.inflate(R.layout.merge_statistics_header, null);

                        // spinner
                        headerHolder.spinner = (Spinner) view.findViewById(R.id.statistics_header_spinner);

                        // store
                        view.setTag(headerHolder);
                    } else {
                        headerHolder = (HeaderViewHolder) view.getTag();
                    }

                    // data
                    StatisticsHeaderItem header = (StatisticsHeaderItem) object;
                    ArrayList<HeaderOption> options = header.options;

                    // get selected index
                    int selectedIndexFromMap = mSelectedIndexes.get(header.sectionIndex, 0);
                    int selectedIndex = 0;

                    // setup spinner
                    String optionString[] = new String[options.size()];
                    for (int i = 0; i < optionString.length; i++) {
                        HeaderOption option = header.options.get(i);
                        optionString[i] = option.text;

                        // get modified selected index
                        if (selectedIndexFromMap == option.id) {
                            selectedIndex = i;
                        }
                    }
                    // A new spinner adapter is built on each bind from the header title and the
                    // option texts.
                    StatisticsHeaderAdapter adapter = new StatisticsHeaderAdapter(mContext, header.title, optionString);
                    headerHolder.spinner.setAdapter(adapter);

                    // force selection
                    headerHolder.spinner.setSelection(selectedIndex);

                    // spinner listener
                    headerHolder.spinner.setOnItemSelectedListener(new HeaderSelectionListener(this, header));
                    break;
                case TYPE_SUMMARY:
                    // check
                    if (view == null || !(view.getTag() instanceof TextViewHolder)) {
                        // holder
                        titleHolder = new TextViewHolder(null);

                        // view
                        view = mInflater.inflate(R.layout.merge_statistics_title, null);
                        titleHolder.textView = (TextView) view.findViewById(R.id.statistics_title_textview);

                        // store
                        view.setTag(titleHolder);
                    } else {
                        titleHolder = (TextViewHolder) view.getTag();
                    }

                    // set data
                    SummaryItem summaryTitle = (SummaryItem) object;
                    titleHolder.textView.setText(summaryTitle.text);
                    break;
                case TYPE_SECTION_TITLE:
                    // check
                    if (view == null || !(view.getTag() instanceof SectionTitleViewHolder)) {
                        // holder
                        sectionTitleHolder = new SectionTitleViewHolder(null);

                        // view
                        view = mInflater.inflate(R.layout.merge_statistics_section_title, null);
                        sectionTitleHolder.titleView = (TextView) view.findViewById(R.id.statistics_section_title_textview);
                        sectionTitleHolder.valueView = (TextView) view.findViewById(R.id.statistics_section_value_textview);
                        sectionTitleHolder.container = (ViewGroup) view.findViewById(R.id.statistics_section_value_container);

                        // store
                        view.setTag(sectionTitleHolder);
                    } else {
                        sectionTitleHolder = (SectionTitleViewHolder) view.getTag();
                    }

                    // set data
                    SectionTitleItem title = (SectionTitleItem) object;
                    sectionTitleHolder.titleView.setText(title.title);
                    // A hidden section title collapses its value container; otherwise the value
                    // text is shown.
                    if (title.hidden) {
                        sectionTitleHolder.container.setVisibility(View.GONE);
                    } else {
                        sectionTitleHolder.container.setVisibility(View.VISIBLE);
                        sectionTitleHolder.valueView.setText(title.value);
                    }
                    break;
                case TYPE_STAT_ROW:
                default:
                    // check
                    if (view == null || !(view.getTag() instanceof StatisticsRowViewHolder)) {
                        // holder
                        rowHolder = new StatisticsRowViewHolder(null);

                        // view
                        view = mInflater.inflate(R.layout.merge_statistics_row_bar, null);
                        rowHolder.row = (ViewGroup) view.findViewById(R.id.team_info_statistics_row_container);
                        rowHolder.labelView = (TextView) view.findViewById(R.id.team_info_statistics_title);
                        rowHolder.valueView = (TextView) view.findViewById(R.id.team_info_statistics_value);
                        rowHolder.barContainer = (ViewGroup) view.findViewById(R.id.team_info_statistics_bar_container);
                        rowHolder.percentView = (TextView) view.findViewById(R.id.team_info_statistics_percent_text);
                        rowHolder.bar = view.findViewById(R.id.team_info_statistics_bar);
                        rowHolder.divider = view.findViewById(R.id.divider);

                        // store
                        view.setTag(rowHolder);
                    } else {
                        rowHolder = (StatisticsRowViewHolder) view.getTag();
                    }

                    StatisticsRowItem row = (StatisticsRowItem) object;
                    boolean isLastVisibleItem;
                    // A stat row closes its block when it is the last row or the next row is a
                    // header or summary; for example, the clean-sheet row before the summary. Such
                    // a row gets the SHADOW background and a visible divider. Other rows get the
                    // DIVIDER style.
                    if (position == getCount() - 1) {
                        isLastVisibleItem = true;
                    } else {
                        int nextType = getItemViewType(position + 1);
                        isLastVisibleItem = nextType == TYPE_HEADER || nextType == TYPE_SUMMARY;
                    }

                    if (isLastVisibleItem) {
                        rowHolder.row.setBackgroundDrawable(
                                ListEntryHelper.getSelectableListEntry(
                                        mContext,
                                        ListEntryHelper.ListStyle.SHADOW,
                                        mListColor));
                        rowHolder.divider.setVisibility(View.VISIBLE);
                    } else {
                        rowHolder.row.setBackgroundDrawable(
                                ListEntryHelper.getSelectableListEntry(
                                        mContext,
                                        ListEntryHelper.ListStyle.DIVIDER,
                                        mListColor));
                        rowHolder.divider.setVisibility(View.GONE);
                    }

                    // data
                    rowHolder.labelView.setText(row.label);
                    rowHolder.valueView.setText(row.value);
                    // A percent of exactly -1 marks a row with no bar, so the whole bar container
                    // is hidden.
                    if (Float.compare(row.percent, -1.0f) == 0) {
                        rowHolder.barContainer.setVisibility(View.GONE);
                    } else {
                        rowHolder.barContainer.setVisibility(View.VISIBLE);
                        rowHolder.percentView.setText(Helper.getStringFromFloat(row.percent, mLocale));
                        ViewGroup.LayoutParams params = rowHolder.bar.getLayoutParams();
                        ((LinearLayout.LayoutParams) params).weight = row.percent;
                        rowHolder.bar.setLayoutParams(params);
                    }
                    break;
            }
        }

        return view;
    }

    /**
     * View type ids returned by getItemViewType; they must stay from 0 up to TYPE_SIZE - 1, and
     * getView's default branch treats an unknown type as a stat row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SUMMARY = 1;
    private static final int TYPE_SECTION_TITLE = 2;
    private static final int TYPE_STAT_ROW = 3;
    private static final int TYPE_SIZE = 4;
}
