/*
 * Hosts a single CompetitionVideoFragment rather than a pager; getContentLayoutId names the
 * container it goes into. The fragment receives the competition id, name and season id with the
 * name "video". The loader task is created with the competition id alone and registered under
 * TAG_LOADER_TASK. Both data callbacks here do nothing with its result.
 */
package com.valrario.soccer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.fragments.CompetitionVideoFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.CompetitionVideoLoaderTask;

public class CompetitionVideoActivity extends AbstractBaseCompetitionActivity {

	public final static String TAG_LOADER_TASK = "CompetitionVideoLoaderTask";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_competition_video);
    }

	@Override
	public boolean isRootLevelActivity() {
		
		return true;
	}

	
	public String getActivityName() {
		return getString(R.string.title_activity_competition_video);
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
		// Only the competition id goes to the loader; the season id and name go to the fragment
		// alone.
		return CompetitionVideoLoaderTask.newInstance(mCompetitionId);
	}


	@Override
	public String getLoaderTaskTag() {
		return CompetitionVideoActivity.TAG_LOADER_TASK;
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
		// The name is stored even when null, since Bundle accepts null strings, so the fragment
		// has to handle a missing name.
		args.putString("EXTRA_COMPETITION_NAME", mCompetitionName);
		args.putInt("EXTRA_SEASON_ID", mSeasonId);
		
		// A fresh instance is created only to call newInstance, and the fragment that call returns
		// is the one used.
		return new CompetitionVideoFragment().newInstance("video", args);
	}


	@Override
	public int getContentLayoutId() {
		
		// The container id must exist in activity_competition_video, which onCreate sets as the
		// content view.
		return R.id.competition_video_content;
	}

}
