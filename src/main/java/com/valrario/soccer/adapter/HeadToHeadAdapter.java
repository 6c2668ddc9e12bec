/*
 * Turns one head-to-head data object into a flat list of typed rows and draws each row in a list
 * view. setData builds the rows in order: a header, one row per latest match, then for each stats
 * section a spinner row followed by win and goal rows for the option stored in selectedIndices.
 * getView dispatches on each row's view type and reuses a recycled view only when its tag holds
 * the matching holder. Stat and match rows take their background and divider from the type of the
 * row after them. selectedIndices is the caller's map, kept by reference, filled in by setData,
 * and exposed through a static accessor together with data; the spinner listener is handed this
 * adapter and its section.
 */
package com.valrario.soccer.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valrario.soccer.ColorManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.model.JsonHeadToHeadStatisticsV2;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.ImageManager;
import com.valrario.soccer.item.ItemHeadToHeadMatch;
import com.valrario.soccer.item.ItemHeadToHeadSection;
import com.valrario.soccer.item.ItemHeadToHeadV2;
import com.valrario.soccer.theme.ListEntryHelper;
import com.valrario.soccer.theme.ListEntryHelper.ListStyle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.StatisticsSelectListener;
import unnamed.HeaderHolder2;
import unnamed.StatRowHolder;
import unnamed.MatchHolder;
import unnamed.ListRow;
import unnamed.SubheaderHolder;
import unnamed.SpinnerHolder;
import unnamed.StatsSection;
import unnamed.StatsOption;
import unnamed.StatEntry;
import unnamed.TitleValue;
import unnamed.TitleValueHolder;

public class HeadToHeadAdapter extends BaseAdapter {

    /**
     * View type constants; each value must stay between 0 and getViewTypeCount() - 1, because the
     * list uses it to pick a recycle pool.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SPINNER = 1;
    private static final int TYPE_SUBHEADER = 2;
    private static final int TYPE_TITLE_VALUE = 3;
    private static final int TYPE_STATS = 4;
    private static final int TYPE_MATCH = 5;

    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * Rows in display order, rebuilt by setData; each ListRow pairs a view type with the value
     * getView casts for that type.
     */
    private ArrayList<ListRow> items;

    /**
     * Display options that show a placeholder, resized to the small logo dimension, while a team
     * logo loads.
     */
    private DisplayImageOptions imageOptions;

    private String allMatchesLabel;
    private String winsHeader;
    private String percentHeader;
    private String goalsHeader;
    private String teamNameA;
    private String teamNameB;
    private String drawLabel;
    /**
     * Shared by numberFormat and Helper.getStringFromFloat, so whole counts and decimals use the
     * same locale.
     */
    private Locale locale;
    private NumberFormat numberFormat;

    private ItemHeadToHeadV2 data;
    /**
     * Maps a section's position to its chosen option index (0 all matches, 1 and 2 the per-team
     * home options); setData stores 0 for any section without an entry.
     */
    private SparseIntArray selectedIndices;
    /**
     * Accent colour passed to ListEntryHelper for every stat and match row background.
     */
    private int dividerColor;

    /**
     * Returns the adapter's own map, not a copy, so changes made through it affect the next
     * setData.
     */
    public static SparseIntArray getSelectedIndices(HeadToHeadAdapter adapter) {
        return adapter.selectedIndices;
    }

    public static ItemHeadToHeadV2 getData(HeadToHeadAdapter adapter) {
        return adapter.data;
    }

    /**
     * Resolves strings, number locale, image options and divider colour once, so getView does no
     * repeated lookups for them.
     */
    public HeadToHeadAdapter(Context context) {
        super();

        this.context = context;
        resources = context.getResources();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allMatchesLabel = context.getString(R.string.stats_allmatches);
        drawLabel = context.getString(R.string.draw);
        winsHeader = context.getString(R.string.wins);
        goalsHeader = context.getString(R.string.goals);
        percentHeader = context.getString(R.string.percent);

        // For Arabic, format numbers with the US locale instead of the default one.
        Locale locale = Locale.getDefault();
        // compareTo returning 0 means the language code equals "ar".
        if (locale.getLanguage().compareTo("ar") == 0) {
            this.locale = Locale.US;
        } else {
            this.locale = locale;
        }
        // Used for the integer counts, e.g. 1234 formats as "1,234" under Locale.US.
        numberFormat = NumberFormat.getInstance(this.locale);

        int smallLogoSize = context.getResources().getDimensionPixelSize(R.dimen.logo_size_small);
        Drawable placeholder = ImageManager.resizeDrawable(context, R.drawable.placeholder_team_logo,
                smallLogoSize, smallLogoSize);
        DisplayImageOptions.Builder builder = ImageLoaderHelper.getDisplayImageOptionsBuilder();
        builder.showImageOnLoading(placeholder);
        imageOptions = builder.build();

        dividerColor = ColorManager.retriveColorFromAttr(context, R.attr.listAccentColor, R.color.list_accent_default);

        items = new ArrayList<ListRow>();
    }

    /**
     * Rebuilds items from scratch and ends with notifyDataSetChanged so the list redraws; the
     * selection map is filled before the rows that depend on it are added.
     */
    public void setData(ItemHeadToHeadV2 data, SparseIntArray selectedIndices) {
        this.data = data;
        items.clear();
        this.selectedIndices = selectedIndices;

        // Cached before the loop because addOption and addStatsRows read these fields for labels
        // and row titles.
        teamNameA = data.teamNameA;
        teamNameB = data.teamNameB;

        // latest results header
        items.add(new ListRow(TYPE_HEADER, resources.getString(R.string.latest_results)));

        for (int i = 0; i < data.lastestResults.size(); i++) {
            items.add(new ListRow(TYPE_MATCH, data.lastestResults.get(i)));
        }

        ArrayList<ItemHeadToHeadSection> sections = data.statsSection;
        for (int i = 0; i < sections.size(); i++) {
            // A missing key returns -1, which is replaced by 0 and written back, e.g. a first
            // visit to section 1 stores {1: 0} and shows all matches.
            int selectedIndex = this.selectedIndices.get(i, -1);
            if (selectedIndex == -1) {
                selectedIndex = 0;
                this.selectedIndices.put(i, selectedIndex);
            }
            ItemHeadToHeadSection section = sections.get(i);
            ArrayList<StatsOption> options = new ArrayList<StatsOption>();

            addOptions(section.dataLocationMap, options);

            // matchType 0 uses the past-N-matches plural and any other value the same-season
            // plural; both pass matchNumber as the quantity and as the format argument.
            if (section.matchType == 0) {
                items.add(new ListRow(TYPE_SPINNER, new StatsSection(i,
                        context.getResources().getQuantityString(R.plurals.past_n_matches,
                                section.matchNumber, section.matchNumber), options)));
            } else {
                items.add(new ListRow(TYPE_SPINNER, new StatsSection(i,
                        context.getResources().getQuantityString(R.plurals.past_n_sameseason,
                                section.matchNumber, section.matchNumber), options)));
            }

            // The stored option picks which location's rows appear under this spinner; a missing
            // location yields null and no stat rows.
            addStatsRows(context, items, section.dataLocationMap.get(selectedIndex, null));
        }

        notifyDataSetChanged();
    }

    /**
     * Tries indices 0, 1 and 2 in that order, so spinner positions follow ascending option index,
     * but a skipped index makes a position differ from its optionIndex, which getView resolves.
     */
    private void addOptions(SparseArray<JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation> map,
            ArrayList<StatsOption> statsSpinner) {
        addOption(0, map, statsSpinner);
        addOption(1, map, statsSpinner);
        addOption(2, map, statsSpinner);
    }

    private void addOption(int index,
            SparseArray<JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation> map,
            ArrayList<StatsOption> statsSpinner) {
        JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation location = map.get(index);
        // A missing location counts as zero matches, so it gets no spinner entry.
        int numMatches = (location != null) ? location.matchCount : 0;

        if (numMatches != 0) {
            String label;
            if (index == 0) {
                label = allMatchesLabel;
            } else if (index == 1) {
                label = context.getString(R.string.stats_team_home, teamNameA);
            } else if (index == 2) {
                label = context.getString(R.string.stats_team_home, teamNameB);
            } else {
                return;
            }

            // Only the home options get a match count suffix, e.g. a matchCount of 3 appends " ("
            // plus the num_matches plural for 3 plus ")".
            if (index != 0) {
                label += " (" + context.getResources().getQuantityString(R.plurals.num_matches,
                        numMatches, numMatches) + ")";
            }

            statsSpinner.add(new StatsOption(index, label));
        }
    }

    /**
     * Appends eight rows: a wins header, team A, draw and team B win rows, a goals summary
     * subheader, a goals header, then team A and team B goal rows.
     */
    private void addStatsRows(Context context, ArrayList<ListRow> items,
            JsonHeadToHeadStatisticsV2.JsonHeadToHeadDataLocation data) {
        if (data == null) {
            return;
        }

        // Each result is a share of matchCount, e.g. 3 wins in 5 matches gives 60.0; a zero
        // matchCount gives 0 instead of dividing.
        float teamAPercent = (data.matchCount == 0) ? 0.0f
                : ((float) data.teamAWon) * 100.0f / ((float) data.matchCount);
        float drawPercent = (data.matchCount == 0) ? 0.0f
                : ((float) data.draw) * 100.0f / ((float) data.matchCount);
        float teamBPercent = (data.matchCount == 0) ? 0.0f
                : ((float) data.teamBWon) * 100.0f / ((float) data.matchCount);

        // Goal shares use the combined total, e.g. scores 6 and 2 over 4 matches give total 8,
        // average 2.0, and shares 75.0 and 25.0; a zero total gives 0 shares.
        int totalScores = data.scores.teamA + data.scores.teamB;
        float averageGoals = (data.matchCount == 0) ? 0.0f
                : ((float) totalScores) / ((float) data.matchCount);
        float scoreAPercent = (totalScores == 0) ? 0.0f
                : ((float) data.scores.teamA) * 100.0f / ((float) totalScores);
        float scoreBPercent = (totalScores == 0) ? 0.0f
                : ((float) data.scores.teamB) * 100.0f / ((float) totalScores);

        items.add(new ListRow(TYPE_TITLE_VALUE, new TitleValue(winsHeader, percentHeader)));
        items.add(new ListRow(TYPE_STATS, new StatEntry(teamNameA,
                numberFormat.format(data.teamAWon), teamAPercent)));
        items.add(new ListRow(TYPE_STATS, new StatEntry(drawLabel,
                numberFormat.format(data.draw), drawPercent)));
        items.add(new ListRow(TYPE_STATS, new StatEntry(teamNameB,
                numberFormat.format(data.teamBWon), teamBPercent)));
        // The plural form is chosen by totalScores, and the string receives both the total and the
        // average.
        items.add(new ListRow(TYPE_SUBHEADER, context.getResources().getQuantityString(
                R.plurals.matches_averaging_goals, totalScores, totalScores, averageGoals)));
        items.add(new ListRow(TYPE_TITLE_VALUE, new TitleValue(goalsHeader, percentHeader)));

        // Shows total goals followed by goals per match, e.g. 6 goals over 4 matches becomes "6 ("
        // plus getStringFromFloat(1.5) plus ")".
        String scoreATotal = new StringBuilder(numberFormat.format(data.scores.teamA)).append(" (")
                .append(Helper.getStringFromFloat((float) data.scores.teamA / (float) data.matchCount,  locale))
                .append(")").toString();
        items.add(new ListRow(TYPE_STATS, new StatEntry(teamNameA, scoreATotal, scoreAPercent)));

        String scoreBTotal = new StringBuilder(numberFormat.format(data.scores.teamB)).append(" (")
                .append(Helper.getStringFromFloat((float) data.scores.teamB / (float) data.matchCount, locale))
                .append(")").toString();
        items.add(new ListRow(TYPE_STATS, new StatEntry(teamNameB, scoreBTotal, scoreBPercent)));
    }

    @Override
    public int getCount() {
        // Before setData the list is empty, so the count is 0.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so an id refers to a different row after setData rebuilds the
        // list.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants above.
        return 6;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so the list treats no row as a clickable item.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns a blank view if asked for a row while the list is empty.
        if (items == null || items.size() == 0) return new View(context);

        ListRow row = items.get(position);

        View view = null;

        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            // header
            HeaderHolder2 holder;
            // A recycled view is reused only if its tag is this type's holder; otherwise a fresh
            // layout is inflated without a parent and tagged.
            if (convertView == null || !(convertView.getTag() instanceof HeaderHolder2)) {
                holder = new HeaderHolder2(null);
                view = inflater.inflate(R.layout.list_header, null);

                holder.textView = (TextView) view.findViewById(R.id.header_text);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (HeaderHolder2) view.getTag();
            }

            holder.textView.setText((String) row.value);
        } else if (type == TYPE_SPINNER) {
            // spinner
            SpinnerHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof SpinnerHolder)) {
                holder = new SpinnerHolder(null);
                view = inflater.inflate(R.layout.statistics_select_header, null);

                holder.spinner = (Spinner) view.findViewById(R.id.spinner);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SpinnerHolder) view.getTag();
            }

            StatsSection spinner = (StatsSection) row.value;

            // Falls back to option 0 if the section has no stored choice.
            int selectedIndex = selectedIndices.get(spinner.index, 0);

            // This local array shadows the items field; the loop maps the stored option index to
            // its spinner position, e.g. options for indices 0 and 2 with 2 selected give position
            // 1.
            String[] items = new String[spinner.options.size()];
            int spinnerSelected = 0;
            for (int j = 0; j < items.length; j++) {
                StatsOption item = spinner.options.get(j);
                items[j] = item.label;

                if (selectedIndex == item.optionIndex) {
                    spinnerSelected = j;
                }
            }
            // A new header adapter and listener are set on every bind, so a recycled spinner
            // always shows and reports the current section.
            holder.spinner.setAdapter(new StatisticsHeaderAdapter(context, spinner.title, items));
            holder.spinner.setSelection(spinnerSelected);

            holder.spinner.setOnItemSelectedListener(new StatisticsSelectListener(this, spinner));
        } else if (type == TYPE_SUBHEADER) {
            // subheader
            SubheaderHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof SubheaderHolder)) {
                holder = new SubheaderHolder(null);
                view = inflater.inflate(R.layout.list_subheader, null);

                holder.textView = (TextView) view.findViewById(R.id.subheader_text);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SubheaderHolder) view.getTag();
            }

            holder.textView.setText((String) row.value);
        } else if (type == TYPE_TITLE_VALUE){
            // title and values
            TitleValueHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof TitleValueHolder)) {
                holder = new TitleValueHolder(null);
                view = inflater.inflate(R.layout.head_to_head_title_value, null);

                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.valueView = (TextView) view.findViewById(R.id.value);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TitleValueHolder) view.getTag();
            }

            TitleValue value = (TitleValue) row.value;

            holder.titleView.setText(value.title);
            holder.valueView.setText(value.value);
        } else if (type == TYPE_STATS) {
            // stats
            StatRowHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof StatRowHolder)) {
                holder = new StatRowHolder(null);
                view = inflater.inflate(R.layout.stats_row, null);

                holder.container = (ViewGroup) view.findViewById(R.id.stats_container);
                holder.titleText = (TextView) view.findViewById(R.id.stats_title);
                holder.valueText = (TextView) view.findViewById(R.id.stats_value);
                holder.percentText = (TextView) view.findViewById(R.id.percent_text);
                holder.bar = view.findViewById(R.id.bar);
                holder.divider = view.findViewById(R.id.divider);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (StatRowHolder) view.getTag();
            }

            // If the row's value is not a StatEntry, the row is replaced by an empty view.
            if (!(row.value instanceof StatEntry)) {
                // fallback on empty view
                view = new View(context);
            } else {
                StatEntry data = (StatEntry) row.value;

                // The last row is treated as if a subheader followed it, so it gets the shadow
                // style.
                int nextViewType = TYPE_SUBHEADER; // the last row gets the shadow
                if (position != getCount() - 1) {
                    nextViewType = getItemViewType(position + 1);
                }

                // before a spinner or subheader, use the shadow style and show the divider
                if (nextViewType == TYPE_SPINNER || nextViewType == TYPE_SUBHEADER) {
                    holder.container.setBackgroundDrawable(ListEntryHelper
                            .getSelectableListEntry(context, ListStyle.SHADOW, dividerColor));
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    // otherwise, use the divider style
                    holder.container.setBackgroundDrawable(ListEntryHelper
                            .getSelectableListEntry(context, ListStyle.DIVIDER, dividerColor));
                    holder.divider.setVisibility(View.GONE);
                }

                holder.titleText.setText(data.name);
                holder.valueText.setText(data.value);

                // A weight of -1 skips the percentage text and bar; every entry built by
                // addStatsRows has a computed weight.
                if (Float.compare(data.weight, -1.0f) != 0) {
                    // show the percentage and size the bar by it
                    holder.percentText.setText(Helper.getStringFromFloat(data.weight, locale));

                    LinearLayout.LayoutParams barParams =
                            (LinearLayout.LayoutParams) holder.bar.getLayoutParams();
                    // The percentage itself becomes the bar's layout weight, e.g. 60.0 for a team
                    // with 3 wins in 5 matches.
                    barParams.weight = data.weight;
                    holder.bar.setLayoutParams(barParams);
                }
            }
        } else if (type == TYPE_MATCH) {
            // match
            MatchHolder holder;
            if (convertView == null || !(convertView.getTag() instanceof MatchHolder)) {
                holder = new MatchHolder(null);
                view = inflater.inflate(R.layout.match_head_to_head, null);

                holder.container = (ViewGroup) view.findViewById(R.id.container);
                holder.teamAText = (TextView) view.findViewById(R.id.left_team);
                holder.teamBText = (TextView) view.findViewById(R.id.right_team);
                holder.penaltyText = (TextView) view.findViewById(R.id.penalty_score);
                holder.scoreText = (TextView) view.findViewById(R.id.score);
                holder.logoA = (ImageView) view.findViewById(R.id.team_logo_a);
                holder.logoB = (ImageView) view.findViewById(R.id.team_logo_b);
                holder.divider = view.findViewById(R.id.divider);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MatchHolder) view.getTag();
            }

            // A match followed by another match gets the divider style; the last match of the
            // block gets the shadow style and shows the divider view.
            if (position != getCount() - 1 && getItemViewType(position+1) == TYPE_MATCH) {
                // if it's a match-match transition, show a separator
                holder.container.setBackgroundDrawable(ListEntryHelper
                        .getSelectableListEntry(context, ListStyle.DIVIDER, dividerColor));
                holder.divider.setVisibility(View.GONE);
            } else {
                // otherwise, add shadow for the list item
                holder.container.setBackgroundDrawable(ListEntryHelper
                        .getSelectableListEntry(context, ListStyle.SHADOW, dividerColor));
                holder.divider.setVisibility(View.VISIBLE);
            }

            ItemHeadToHeadMatch match = (ItemHeadToHeadMatch) row.value;

            // The larger of the full-time and extra-time score is shown, e.g. fsA 1 and etsA 2
            // show 2.
            int scoreA = Math.max(match.fsA, match.etsA);
            int scoreB = Math.max(match.fsB, match.etsB);

            // show penalty score
            boolean hasPenalty = match.ptsA != -1 && match.ptsB != -1;
            boolean teamAWonPenalty = match.ptsA > match.ptsB;

            String teamNameA =
                    (hasPenalty && (teamAWonPenalty)) ? "*" + match.teamNameA : match.teamNameA;
            String teamNameB =
                    (hasPenalty && (!teamAWonPenalty)) ? "*" + match.teamNameB : match.teamNameB;

            holder.teamAText.setText(teamNameA);
            holder.teamBText.setText(teamNameB);
            holder.scoreText.setText(Integer.toString(scoreA) + " - " + Integer.toString(scoreB));

            // Logos load by team id at the small size, using the placeholder options built in the
            // constructor.
            ImageLoaderHelper.displayImage(context,
                    RequestUrls.getImageTeam(match.teamIdA, RequestUrls.ImageSize.SMALL),
                    holder.logoA, imageOptions);
            ImageLoaderHelper.displayImage(context,
                    RequestUrls.getImageTeam(match.teamIdB, RequestUrls.ImageSize.SMALL),
                    holder.logoB, imageOptions);

            // Shows the penalty label followed by the shoot-out score, e.g. the label then "4-3",
            // and hides the view when there were no penalties.
            if (hasPenalty) {
                String penaltyString = context.getString(R.string.penalty) + " "
                        + Integer.toString(match.ptsA) + "-" + Integer.toString(match.ptsB);
                holder.penaltyText.setText(penaltyString);
                holder.penaltyText.setVisibility(View.VISIBLE);
            } else {
                holder.penaltyText.setVisibility(View.GONE);
            }
        } else {
            // Any other view type yields a blank view.
            view = new View(context);
        }

        return view;
    }
}
