/*
 * Stores the chosen spinner position as the fragment's market type. When statistics are already
 * loaded, it passes them to the fragment's success callback again, so the rows are rebuilt for
 * that market without a new request.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.CompetitionBettingStatisticsFragment;

/**
 * The market spinner of the competition betting statistics: another market shows that market's
 * rows of the data already loaded.
 */
public class BettingItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final CompetitionBettingStatisticsFragment fragment;

    public BettingItemSelectedListener(CompetitionBettingStatisticsFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	// The spinner also reports its first selection, so an equal position returns early and the
	// data is not bound again for nothing.
	if (position == CompetitionBettingStatisticsFragment.getMarketType(fragment)) {
	    return;
	}
	CompetitionBettingStatisticsFragment.setMarketType(fragment, position);
	// The loaded data is bound again for the new market.
	if (CompetitionBettingStatisticsFragment.getStatistics(fragment) != null) {
	    fragment.onReceiveDataSuccessed(CompetitionBettingStatisticsFragment.getStatistics(fragment));
	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
