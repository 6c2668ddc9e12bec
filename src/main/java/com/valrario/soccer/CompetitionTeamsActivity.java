/*
 * Hosts a single CompetitionTeamsFragment rather than a pager; getContentLayoutId names the
 * container it goes into. The fragment gets the competition and season ids as arguments with the
 * name "teams". The loader task made in initNewLoader is registered under TAG_LOADER_TASK, and
 * both data callbacks here do nothing with its result.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.fragments.CompetitionTeamsFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionTeamsLoaderTask;

public class CompetitionTeamsActivity extends AbstractBaseCompetitionActivity {

	public final static String TAG_LOADER_TASK = "CompetitionTeamsLoaderTask";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_competition_teams);
    }

	@Override
	public boolean isRootLevelActivity() {
		
		return true;
	}

	
	public String getActivityName() {
		return getString(R.string.title_activity_competition_teams);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean baseResult = super.onCreateOptionsMenu(menu);
		
		if (!baseResult) {
		}

		// Returns true whatever the base class reported; no menu items of its own are added.
		return true;
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}


	@Override
	public AbstractLoaderTask initNewLoader() {
		// The loader and the fragment receive the same competition and season ids.
		return CompetitionTeamsLoaderTask.newInstance(mCompetitionId, mSeasonId);
	}


	@Override
	public String getLoaderTaskTag() {
		return CompetitionTeamsActivity.TAG_LOADER_TASK;
	}


	@Override
	public void onReceiveDataSuccessed(Object dataResponse) {

	}


	@Override
	public void onReceiveDataFailed() {
		
	}

	
	public Fragment initFragment() {
		
		Bundle args = new Bundle();

		// Extra to fragment
		args.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
		args.putInt("EXTRA_SEASON_ID", mSeasonId);
		
		// A fresh instance is created only to call newInstance, and the fragment that call returns
		// is the one used.
		return new CompetitionTeamsFragment().newInstance("teams", args);
	}


	@Override
	public int getContentLayoutId() {
		
		// The container id must exist in activity_competition_teams, which onCreate sets as the
		// content view.
		return R.id.competition_teams_content;
	}

}
