/*
 * Shows a head-to-head comparison of two teams, set up entirely from the launching intent.
 * onCreate reads the match, team, season and competition values and puts a title and an "A vs B"
 * subtitle on the action bar. A HeadToHeadLoaderTask is built from the team ids and match id, and
 * the fragment receives every value. Neither data callback does anything here.
 */
package com.valrario.soccer;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.HeadToHeadFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.HeadToHeadLoaderTask;

public class HeadToHeadActivity extends AbstractLoaderFragmentActivity{
	public static final String TAG_LOADER_TASK = "HeadToHeadLoaderTask";

	protected int mMatchId;
	protected int mTeamIdA;
	protected int mTeamIdB;
	protected String mTeamNameA;
	protected String mTeamNameB;
	protected int mSeasonId;
	protected int mCompetitionId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent callingIntent = getIntent();
		// Missing int extras become -1. Missing names stay null, and the subtitle concatenation
		// then shows "null".
		mMatchId = callingIntent.getIntExtra("EXTRA_MATCH_ID", -1);
		mTeamIdA = callingIntent.getIntExtra("EXTRA_TEAM_ID_A", -1);
		mTeamIdB = callingIntent.getIntExtra("EXTRA_TEAM_ID_B", -1);
		mTeamNameA = callingIntent.getStringExtra("EXTRA_TEAM_NAME_A");
		mTeamNameB = callingIntent.getStringExtra("EXTRA_TEAM_NAME_B");
		mSeasonId = callingIntent.getIntExtra("EXTRA_SEASON_ID", -1);
		mCompetitionId = callingIntent.getIntExtra("EXTRA_COMPETITION_ID", -1);
		// The action bar is set up before setContentView, which works because mActionBar already
		// exists once super.onCreate returns.
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setTitle(getString(R.string.h2h_title));
		mActionBar.setSubtitle(mTeamNameA + " vs " + mTeamNameB);
		
		// Standard mode means no drop-down, unlike the root video screen.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		setContentView(R.layout.activity_head_to_head);
		

	}
	
	@Override
	public boolean isRootLevelActivity()
	{
		return false;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.h2h_title);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Only this screen's menu is inflated; the superclass menu is not consulted. The item ids
		// below are the ones it declares.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.head_to_head, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		    case R.id.menu_refresh_head_to_head:
		        refresh();
		        break;
		    case R.id.menu_settings_head_to_head:
		        Intent settingsIntent = new Intent(this, SettingsActivity.class);
		        startActivity(settingsIntent);
		        break;
		    case R.id.menu_feedback_head_to_head:
                FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
                break;
		    default:
		    	returnValue = super.onOptionsItemSelected(item);
		    	break;
		}
		
		return returnValue;
	}

	@Override
	public AbstractLoaderTask initNewLoader(){
		// The loader receives only the two team ids and the match id. Season and competition reach
		// only the fragment.
		return HeadToHeadLoaderTask.newInstance(mTeamIdA, mTeamIdB, mMatchId);
	}

	@Override
	public String getLoaderTaskTag(){
		return TAG_LOADER_TASK;
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		
	}

	@Override
	public void onReceiveDataFailed() {
		
	}

	@Override
	public Fragment initFragment() {
		Bundle args = new Bundle();
		// The arguments reuse the intent extra keys, so the fragment reads the same names the
		// activity was launched with.
		args.putInt("EXTRA_MATCH_ID", mMatchId);
		args.putInt("EXTRA_TEAM_ID_A", mTeamIdA);
		args.putInt("EXTRA_TEAM_ID_B", mTeamIdB);
		args.putString("EXTRA_TEAM_NAME_A", mTeamNameA);
		args.putString("EXTRA_TEAM_NAME_B", mTeamNameB);
		args.putInt("EXTRA_SEASON_ID", mSeasonId);
		args.putInt("EXTRA_COMPETITION_ID", mCompetitionId);
		
		return new HeadToHeadFragment().newInstance("headToHead", args);
	}


	@Override
	public int getContentLayoutId() {
		return R.id.head_to_head_content;
	}
	
}
