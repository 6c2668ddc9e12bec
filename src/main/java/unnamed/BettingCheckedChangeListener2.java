/*
 * Turns the match count field on or off whenever the filter radio group changes, using the field
 * that the filter dialog stored on the fragment.
 */
package unnamed;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.MatchInfoBettingStatisticsFragment;

/**
 * The filter choice of the match betting statistics: the match count can be edited only with
 * "last matches" chosen.
 */
public class BettingCheckedChangeListener2 implements RadioGroup.OnCheckedChangeListener {

    private final MatchInfoBettingStatisticsFragment fragment;

    public BettingCheckedChangeListener2(MatchInfoBettingStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        EditText matches = MatchInfoBettingStatisticsFragment.getEditText(fragment);
        // Null until the dialog has stored the field; choosing all matches disables it.
        if (matches != null) {
            matches.setEnabled(checkedId == R.id.betting_filter_last_matches);
        }
    }
}
