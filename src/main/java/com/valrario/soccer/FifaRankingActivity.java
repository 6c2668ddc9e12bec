/*
 * A top-level drawer screen showing FIFA rankings in FifaRankingFragment. The base loader activity
 * drives loading through the task tag, fragment, container id and loader factory returned here.
 * The menu offers refresh, settings and feedback.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.FifaRankingFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.FifaRankingLoaderTask;

public class FifaRankingActivity extends AbstractLoaderFragmentActivity {

	/**
	 * Returned by getLoaderTaskTag so the base class can tell this screen's loader task apart.
	 */
	public static final String TAG_LOADER_TASK = "FifaRankingLoaderTask";
	
	@Override
    public void onCreate(Bundle savedInstState) {
        super.onCreate(savedInstState);
        
        setContentView(R.layout.layout_fifa_ranking);
    }
	
	/**
	 * Both load callbacks are left empty, so this activity does nothing itself when a load
	 * succeeds or fails.
	 */
	@Override
	public void onReceiveDataSuccessed(Object result) {
		
	}
	
	@Override
	public void onReceiveDataFailed() {
		
	}
	
	@Override
	public boolean isRootLevelActivity() {
		return true;
	}
	
	@Override
	public boolean isDrawerEnabled() {
		return true;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.title_activity_fifa_ranking);
	}
	
	@Override
	public boolean initDrawerActionBar() {
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar() {
		showActivityTitle();
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates its own items only when the parent added none. Returning true always shows the
		// menu.
		if (!super.onCreateOptionsMenu(menu)) {
			getMenuInflater().inflate(R.menu.menu_fifa_ranking, menu);
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.action_refresh_fifa_ranking) {
			refresh();
		} else if (id == R.id.action_goto_fifa_ranking_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (id == R.id.action_send_feedback_fifa_ranking) {
			// Passes the content view so the current screen is captured before the feedback screen
			// opens.
			FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
		} else {
			// Items not handled here go to the parent.
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public Fragment initFragment() {
		Bundle args = new Bundle();
		// The fragment is built with its name and an empty argument bundle.
		return new FifaRankingFragment().newInstance("fifaRankingFragment", args);
	}
	
	@Override
	public int getContentLayoutId() {
		// The id of the view that holds the fragment.
		return R.id.layoutFifaRankingContainer;
	}
	
	@Override
	public AbstractLoaderTask initNewLoader() {
		return new FifaRankingLoaderTask();
	}
}
