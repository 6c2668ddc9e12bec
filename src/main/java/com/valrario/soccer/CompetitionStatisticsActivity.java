/*
 * Shows competition statistics as a fixed three-page pager of top players, betting market and
 * transfers, built in onCreateStaticPager rather than from loaded data, with the middle page
 * selected first. A loader task is still created through initNewLoader with the competition and
 * season ids, but both data callbacks here do nothing with its result.
 */
package com.valrario.soccer;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.base.FragmentMeta;
import com.valrario.soccer.fragments.CompetitionBettingStatisticsFragment;
import com.valrario.soccer.fragments.CompetitionTopPlayersFragment;
import com.valrario.soccer.fragments.TransfersFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionStatisticsLoaderTask;

import java.util.ArrayList;
import java.util.Locale;

public class CompetitionStatisticsActivity extends AbstractBaseCompetitionPagerActivity {
	
	public final static String TAG_LOADER_TASK = "CompetitionStatisticsLoaderTask";

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_competition_statistics);

        // Either branch sets a limit of 3 pages on each side, which with only three pages keeps
        // all of them alive while swiping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	setOffscreenPageLimit(3);
        } else {
        	setOffscreenPageLimit(3);
        }
    }

	
	public void onCreateStaticPager() {
		// Initialising array list
		ArrayList<FragmentMeta> fragmentMetas = new ArrayList<FragmentMeta>();

		// One Bundle with the competition and season ids is shared by all three pages.
		Bundle extraBundle = new Bundle();

		// Common Params
		extraBundle.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
		extraBundle.putInt("EXTRA_SEASON_ID", mSeasonId);

		// Top Players
		fragmentMetas.add(new FragmentMeta(CompetitionTopPlayersFragment.class,
				getString(R.string.label_top_players).toUpperCase(Locale.getDefault()), "top_players", extraBundle));

		// Betting Statistics
		fragmentMetas.add(new FragmentMeta(CompetitionBettingStatisticsFragment.class,
				"MARKET", "betting", extraBundle));

		// Transfers
		fragmentMetas.add(new FragmentMeta(TransfersFragment.class,
				getString(R.string.label_transfers).toUpperCase(Locale.getDefault()), "transfers", extraBundle));

		// Index 1 opens the betting page, the middle one of top players, market and transfers.
		setFragmentMetas(fragmentMetas, 1);
	}
	

	@Override
	public boolean isRootLevelActivity() {
		
		return true;
	}

	
	public String getActivityName() {
		return getString(R.string.title_activity_competition_statistics);
	}


	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean baseResult = super.onCreateOptionsMenu(menu);
		
		if (!baseResult) {
		}

		// Returns true whatever the base class reported; this screen adds no menu items of its
		// own.
		return true;
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Pages here come from onCreateStaticPager, so loaded data is ignored.
	 */
	@Override
	public void onPagerReceiveDataSuccessed(Object dataResponse) {
		
	}


	@Override
	public void onPagerReceiveDataFailed() {
		
	}


	@Override
	public AbstractLoaderTask initNewLoader() {
		// Passes the same competition and season ids that the static pages received.
		return CompetitionStatisticsLoaderTask.newInstance(mCompetitionId, mSeasonId);
	}


	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}
	
}
