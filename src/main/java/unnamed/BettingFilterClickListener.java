/*
 * Builds the match betting filter dialog on a tap and handles its OK. The tap fills the count
 * field and registers it with the fragment, checks the filter radio and sets up one
 * total/home/away spinner per team. The radio group and the spinners are kept in fields for OK. OK
 * stores the two chosen categories, then compares the new filter and count with the old ones. A
 * change replaces the fragment's request and reloads; otherwise the adapter only gets the new
 * categories and redraws, if data is loaded.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.adapter.MatchInfoBettingStatisticsAdapter;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.fragments.MatchInfoBettingStatisticsFragment;
import com.valrario.soccer.loader.LoaderRequest;

/**
 * The settings label of the match betting statistics opens the filter dialog: all matches or each
 * team's last N, and which of each team's matches (total, home, away) its column counts. Another
 * filter loads the statistics again; other columns only rebuild the rows. A count that is not a
 * positive number keeps the previous one.
 */
public class BettingFilterClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private final MatchInfoBettingStatisticsFragment fragment;

    /**
     * These three are assigned on each dialog build and read only by OK; before the first tap they
     * are null.
     */
    private RadioGroup filterGroup;
    private Spinner categorySpinnerA;
    private Spinner categorySpinnerB;

    public BettingFilterClickListener(MatchInfoBettingStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_matchinfo_betting_filter, null);
        EditText matches = (EditText) view.findViewById(R.id.betting_filter_matches);
        matches.setText(Integer.toString(MatchInfoBettingStatisticsFragment.getMatchNumber(fragment)));
        MatchInfoBettingStatisticsFragment.setEditText(fragment, matches);

        filterGroup = (RadioGroup) view.findViewById(R.id.betting_filter_group);
        // Attached before check(), so checking the restored choice also enables or disables the
        // count field.
        filterGroup.setOnCheckedChangeListener(MatchInfoBettingStatisticsFragment.getCheckedChangeListener(fragment));
        if (MatchInfoBettingStatisticsFragment.getDisplayType(fragment) == MatchInfoBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES) {
            filterGroup.check(R.id.betting_filter_last_matches);
        } else {
            filterGroup.check(R.id.betting_filter_all);
        }

        // Spinner positions are the adapter's categories: total, home, away.
        String[] categories = new String[] {
                context.getString(R.string.player_statistics_label_total),
                context.getString(R.string.extra_stats_table_stats_label_home),
                context.getString(R.string.extra_stats_table_stats_label_away) };
        ((TextView) view.findViewById(R.id.betting_filter_team_a)).setText(MatchInfoBettingStatisticsFragment.getTeamNameA(fragment));
        ((TextView) view.findViewById(R.id.betting_filter_team_b)).setText(MatchInfoBettingStatisticsFragment.getTeamNameB(fragment));
        categorySpinnerA = (Spinner) view.findViewById(R.id.betting_filter_category_a);
        categorySpinnerB = (Spinner) view.findViewById(R.id.betting_filter_category_b);
        categorySpinnerA.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, categories));
        categorySpinnerB.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, categories));
        // The fragment's stored category indexes are used directly as spinner positions: 0 total,
        // 1 home, 2 away.
        categorySpinnerA.setSelection(MatchInfoBettingStatisticsFragment.getCategoryA(fragment));
        categorySpinnerB.setSelection(MatchInfoBettingStatisticsFragment.getCategoryB(fragment));

        SupportDialogBuilder builder = new SupportDialogBuilder(context);
        builder.setTitle(R.string.match_info_betting_settings);
        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_ok, this);
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.supportCreate().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = fragment.getActivity();
        if (context == null || filterGroup == null) {
            return;
        }

        // Categories are stored first, so both the reload path and the redraw path below see the
        // new ones.
        MatchInfoBettingStatisticsFragment.setCategories(fragment, categorySpinnerA.getSelectedItemPosition(),
                categorySpinnerB.getSelectedItemPosition());

        // The old values are read before anything changes, so the comparison below can tell
        // whether a new request is needed.
        int oldDisplayType = MatchInfoBettingStatisticsFragment.getDisplayType(fragment);
        int oldMatchNumber = MatchInfoBettingStatisticsFragment.getMatchNumber(fragment);
        // The checked radio maps to 1 for last matches and 0 otherwise, and toDisplayType turns
        // that into a DISPLAY_TYPE value.
        int displayType = MatchInfoBettingStatisticsFragment.toDisplayType(fragment,
                filterGroup.getCheckedRadioButtonId() == R.id.betting_filter_last_matches ? 1 : 0);
        // With all matches chosen the count stays as it was, so on its own it never causes a
        // reload.
        int matchNumber = oldMatchNumber;
        if (displayType == MatchInfoBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES) {
            matchNumber = readCount(MatchInfoBettingStatisticsFragment.getEditText(fragment), oldMatchNumber);
            MatchInfoBettingStatisticsFragment.setMatchNumber(fragment, matchNumber);
        }

        // Example: going from the last 5 to the last 10 reloads. Keeping the last 5 and only
        // changing a team's column from total to home skips the network and rebuilds the rows.
        if (displayType != oldDisplayType || matchNumber != oldMatchNumber) {
            int teamIdA = MatchInfoBettingStatisticsFragment.getTeamIdA(fragment);
            int teamIdB = MatchInfoBettingStatisticsFragment.getTeamIdB(fragment);
            String url;
            if (displayType == MatchInfoBettingStatisticsFragment.DISPLAY_TYPE_LAST_N_MATCHES) {
                url = RequestUrls.getMatchBettingStatsLastNMatches(context, teamIdA, teamIdB, matchNumber);
            } else {
                url = RequestUrls.getMatchBettingStatsAll(context, teamIdA, teamIdB);
            }
            fragment.overrideRequest(new LoaderRequest.Builder(url, LoaderRequest.RequestType.NETWORK).build());
            fragment.requestData(true);
        } else if (MatchInfoBettingStatisticsFragment.getData(fragment) != null) {
            MatchInfoBettingStatisticsAdapter adapter = MatchInfoBettingStatisticsFragment.getAdapter(fragment);
            adapter.setCategory(MatchInfoBettingStatisticsFragment.getCategoryA(fragment),
                    MatchInfoBettingStatisticsFragment.getCategoryB(fragment));
            adapter.notifyDataSetChanged();
        }
    }

    private int readCount(EditText editText, int previous) {
        try {
            // Example: " 12 " trims to 12, while "0" or a non-number keeps the previous count.
            int count = Integer.parseInt(editText.getText().toString().trim());
            return count > 0 ? count : previous;
        } catch (NumberFormatException e) {
            return previous;
        }
    }
}
