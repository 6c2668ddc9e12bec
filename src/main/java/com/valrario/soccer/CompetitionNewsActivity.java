/*
 * Root-level news screen for one competition. It builds a CompetitionNewsLoaderTask from
 * mCompetitionId alone. It hosts a CompetitionNewsFragment in news_content_frame and passes it the
 * competition id, name and season id. Menu handling is left to the base class, and load results
 * are ignored.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.fragments.CompetitionNewsFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionNewsLoaderTask;

public class CompetitionNewsActivity extends AbstractBaseCompetitionActivity {

	public static final String TAG_LOADER_TASK = "CompetitionNewsLoaderTask";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_news);
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.news);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true whatever the base call returned, so the menu is shown.
		if (super.onCreateOptionsMenu(menu)) {
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		// Only the competition id goes to the loader, so the loaded news does not depend on the
		// season, although the fragment still receives mSeasonId.
		return CompetitionNewsLoaderTask.newInstance(mCompetitionId);
	}

	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public void onReceiveDataSuccessed(Object result) {
		// Do nothing
	}

	@Override
	public void onReceiveDataFailed() {
		// Do nothing
	}

	@Override
	public Fragment initFragment() {
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
		args.putString("EXTRA_COMPETITION_NAME", mCompetitionName);
		args.putInt("EXTRA_SEASON_ID", mSeasonId);
		return new CompetitionNewsFragment().newInstance("news", args);
	}

	@Override
	public int getContentLayoutId() {
		return R.id.news_content_frame;
	}

}
