/*
 * Handles market spinner selections. It stores the new position as the market type, picks the
 * matching market object from the loaded statistics, and gives it to the adapter with the stored
 * category before redrawing. No request is made; the data already held is reused.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.adapter.TeamInfoBettingStatisticsAdapter;
import com.valrario.soccer.fragments.TeamInfoBettingStatisticsFragment;
import com.valrario.soccer.item.ItemTeamInfoBettingMarket;
import com.valrario.soccer.item.ItemTeamInfoBettingStatistics;

/**
 * The market spinner of the team betting statistics: a new market shows its categories from the
 * loaded statistics, with the current total, home or away choice.
 */
public class BettingMarketSelectedListener implements AdapterView.OnItemSelectedListener {
	private final TeamInfoBettingStatisticsFragment fragment;

	public BettingMarketSelectedListener(TeamInfoBettingStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Spinner positions follow the MARKET_* values.
		if (position == TeamInfoBettingStatisticsFragment.getMarketTypeOf(fragment)) {
			// Same market as now: the list stays as it is.
			return;
		}
		TeamInfoBettingStatisticsFragment.setMarketTypeOf(fragment, position);
		ItemTeamInfoBettingStatistics statistics = TeamInfoBettingStatisticsFragment.getStatisticsOf(fragment);
		TeamInfoBettingStatisticsAdapter adapter = TeamInfoBettingStatisticsFragment.getAdapterOf(fragment);
		// The market type is saved before this check, so a choice made before data or adapter
		// exist is still recorded.
		if (statistics == null || adapter == null) {
			return;
		}
		ItemTeamInfoBettingMarket market;
		if (position == TeamInfoBettingStatisticsFragment.MARKET_DOUBLE_CHANCE) {
			market = statistics.marketDoubleChance;
		} else if (position == TeamInfoBettingStatisticsFragment.MARKET_CORRECT_SCORE) {
			market = statistics.marketCorrectScore;
		} else if (position == TeamInfoBettingStatisticsFragment.MARKET_MARGIN) {
			market = statistics.marketMargin;
		} else if (position == TeamInfoBettingStatisticsFragment.MARKET_HALF_TIME_FULL_TIME) {
			market = statistics.marketHaltTimeFullTime;
		} else if (position == TeamInfoBettingStatisticsFragment.MARKET_OVER_UNDER) {
			market = statistics.marketOverUnder;
		} else {
			// Any other position falls back to the result market.
			market = statistics.marketResult;
		}
		adapter.setData(market, TeamInfoBettingStatisticsFragment.getCategoryOf(fragment));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
