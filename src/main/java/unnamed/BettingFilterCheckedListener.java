package unnamed;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.TeamInfoBettingStatisticsFragment;

/**
 * In the team betting filter dialog, the match number can be typed only while "the last matches"
 * is chosen.
 */
public class BettingFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final TeamInfoBettingStatisticsFragment fragment;

	public BettingFilterCheckedListener(TeamInfoBettingStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		EditText numberField = TeamInfoBettingStatisticsFragment.getMatchNumberFieldOf(fragment);
		if (numberField != null) {
			numberField.setEnabled(checkedId == R.id.team_info_betting_filter_last_matches);
		}
	}
}
