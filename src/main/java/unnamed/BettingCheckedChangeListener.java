/*
 * Enables the matches or seasons count field to match the checked radio button, reading both
 * fields from the fragment, where the filter dialog stored them.
 */
package unnamed;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.CompetitionBettingStatisticsFragment;

/**
 * The filter choice of the competition betting statistics: only the count field of the chosen
 * filter can be edited.
 */
public class BettingCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final CompetitionBettingStatisticsFragment fragment;

    public BettingCheckedChangeListener(CompetitionBettingStatisticsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	EditText matches = CompetitionBettingStatisticsFragment.getEditTextMatches(fragment);
	EditText seasons = CompetitionBettingStatisticsFragment.getEditTextSeasons(fragment);
	// Each field is null until the dialog has been built, and then it is skipped; any other
	// choice, such as all matches, disables both.
	if (matches != null) {
	    matches.setEnabled(checkedId == R.id.betting_filter_last_matches);
	}
	if (seasons != null) {
	    seasons.setEnabled(checkedId == R.id.betting_filter_last_seasons);
	}
    }
}
