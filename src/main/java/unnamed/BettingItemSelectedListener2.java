/*
 * Saves the selected market position on the fragment. If data has been loaded, it passes that data
 * to the fragment's success callback again, so the rows change without a new request.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.MatchInfoBettingStatisticsFragment;

/**
 * The market spinner of the match betting statistics: another market shows that market's rows of
 * the data already loaded.
 */
public class BettingItemSelectedListener2 implements AdapterView.OnItemSelectedListener {

    private final MatchInfoBettingStatisticsFragment fragment;

    public BettingItemSelectedListener2(MatchInfoBettingStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Returns on the current market, which also covers the spinner's callback for its first
        // selection, so the rows are not rebuilt for nothing.
        if (position == MatchInfoBettingStatisticsFragment.getMarketType(fragment)) {
            return;
        }
        MatchInfoBettingStatisticsFragment.setMarketType(fragment, position);
        // The loaded data is bound again for the new market.
        if (MatchInfoBettingStatisticsFragment.getData(fragment) != null) {
            fragment.onReceiveDataSuccessed(MatchInfoBettingStatisticsFragment.getData(fragment));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
