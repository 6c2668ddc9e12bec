/*
 * Lists the teams of one season that can be followed. The season id and competition name are read
 * from the launching intent. The same season id goes both to FollowTeamLoaderTask and to the
 * FollowTeamFragment arguments, and the fragment is placed in followTeamFragmentContainer. The
 * menu offers refresh, settings and feedback.
 */
package com.valrario.soccer;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.FollowTeamFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.FollowTeamLoaderTask;

public class FollowTeamActivity extends AbstractLoaderFragmentActivity {
	
	public static final String TAG_LOADER_TASK = "FollowTeamLoaderTask";
	
	private int seasonId;
	private String competitionName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent followTeamIntent = getIntent();
		// Falls back to -1 when the extra is missing, and that value is passed unchanged to both
		// the loader and the fragment.
		seasonId = followTeamIntent.getIntExtra("EXTRA_SEASON_ID", -1);
		
		competitionName = followTeamIntent.getStringExtra("EXTRA_COMPETITION_NAME");
		
		// Standard mode with home-as-up and a title replaces any list navigation the base class
		// may have set.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		
		//customize action bar
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        
        mActionBar.setTitle(getActivityName());
        
        // The subtitle is set only for a non-empty competition name, so a missing extra leaves
        // just the title.
        if (!TextUtils.isEmpty(competitionName)) {
        	mActionBar.setSubtitle(competitionName);
        }
        
		setContentView(R.layout.activity_follow_team);
	}

	@Override
	public boolean isRootLevelActivity() {
		return false;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.activity_follow_team);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.common_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as consumed. Only items not matched below are handed to the superclass, whose
		// answer is returned instead.
		boolean isConsumed = true;
		
		switch (item.getItemId()) {
		case R.id.menuItemRefresh:
			refresh();
			break;
		case R.id.menuItemSettings:
			Intent settingsIntent = new Intent(FollowTeamActivity.this, SettingsActivity.class);
			startActivity(settingsIntent);
			break;
		case R.id.menuItemFeedback:
			FeedbackHelper.sendFeedback(FollowTeamActivity.this, findViewById(android.R.id.content));
			break;
		default:
			isConsumed = super.onOptionsItemSelected(item);
			break;
		}
		return isConsumed;
	}
	
	@Override
	public AbstractLoaderTask initNewLoader() {
		return FollowTeamLoaderTask.newInstance(seasonId);
	}
	
	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}
	
	/**
	 * Loader results are not used by the activity itself, success and failure alike.
	 */
	@Override
	public void onReceiveDataSuccessed(Object object) {
		// Do nothing
	}
	
	@Override
	public void onReceiveDataFailed() {
		// Do nothing
	}
	
	@Override
	public Fragment initFragment() {
		Bundle followSeasonIdArg = new Bundle();
		followSeasonIdArg.putInt("EXTRA_SEASON_ID", seasonId);
		// The season id is repeated in the fragment arguments, so the fragment receives the same
		// value as the loader.
		return new FollowTeamFragment().newInstance("followingTeamFragment", followSeasonIdArg);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.id.followTeamFragmentContainer;
	}
}
