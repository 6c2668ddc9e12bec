/*
 * Top-level screen for video categories. initFragment supplies a WorldCupVideoCategoryFragment,
 * getContentLayoutId names the container it belongs in, and WorldCupVideoCategoryLoaderTask does
 * the loading. The screen enables the navigation drawer, turns ads off and offers refresh,
 * settings and feedback menu actions. Its data callbacks are empty.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.WorldCupVideoCategoryFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.WorldCupVideoCategoryLoaderTask;

public class WorldCupVideoCategoryActivity extends AbstractLoaderFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_world_cup_videos_category);
	}

	@Override
	public boolean isAdEnable() {
		return false;
	}

	@Override
	public boolean isRootLevelActivity() {
		return true;
	}

	@Override
	public String getActivityName() {
		return getString(R.string.activity_name_videos);
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public boolean initDrawerActionBar() {
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar() {
		// When the drawer action bar is restored, the activity title is shown again before
		// reporting it as handled.
		showActivityTitle();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This screen's menu is inflated only when the superclass call returns false; in both
		// cases true is returned, so a menu is shown.
		if (!super.onCreateOptionsMenu(menu)) {
			getMenuInflater().inflate(R.menu.activity_world_cup, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The ids handled here report true; any other id goes to the superclass, and that result
		// is returned.
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.item_worldcup_refresh : 
				refresh();
				break;
			case R.id.item_worldcup_settings : 
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.item_worldcup_send_feedback : 
				// The root content view is passed to the feedback helper together with the
				// activity.
				FeedbackActivity.FeedbackHelper.sendFeedback(this, this.findViewById(android.R.id.content));
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	@Override
	public AbstractLoaderTask initNewLoader() {
		return WorldCupVideoCategoryLoaderTask.newInstance();
	}

	@Override
	public String getLoaderTaskTag() {
		// A literal tag is used here, with no constant as in the other activities.
		return "WorldCupVideoCategoryLoaderTask";
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {}

	@Override
	public void onReceiveDataFailed() {}

	@Override
	public Fragment initFragment() {
		WorldCupVideoCategoryFragment fragment = new WorldCupVideoCategoryFragment();
    	Bundle args = new Bundle();
		// The fragment is built through newInstance, called on a fresh instance with the key
		// "worldCupVideoCategory" and an empty argument bundle.
		return fragment.newInstance("worldCupVideoCategory", args);
	}

	@Override
	public int getContentLayoutId() {
		// Id of the container view in activity_world_cup_videos_category that holds the fragment.
		return R.id.activity_world_cup_videos_category_content_container;
	}
}
