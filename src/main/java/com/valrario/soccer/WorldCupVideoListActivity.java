/*
 * Shows the videos of one category chosen by the caller. onCreate reads the category id and name
 * from intent extras and puts the name in the action bar title. initNewLoader hands the id to
 * WorldCupVideoListLoaderTask, and a WorldCupVideoListFragment fills the container named by
 * getContentLayoutId. The menu offers refresh, settings and feedback, and other items go to the
 * superclass. Ads are off and the data callbacks are empty.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.WorldCupVideoListFragment;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.WorldCupVideoListLoaderTask;

public class WorldCupVideoListActivity extends AbstractLoaderFragmentActivity {
	
	/**
	 * Tag under which the list loader task is registered.
	 */
	public static final String TAG_LOADER_TASK = "WorldCupVideoListLoaderTask";

	/**
	 * Id of the category whose videos are loaded. onCreate rejects the -1 fallback, so it holds a
	 * caller-supplied value once onCreate returns.
	 */
	private int categoryId;
	private String categoryName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		categoryId = intent.getIntExtra("EXTRA_VIDEO_CATEGORY_ID", -1);
		categoryName = intent.getStringExtra("EXTRA_VIDEO_CATEGORY_NAME");
		// A missing EXTRA_VIDEO_CATEGORY_ID yields -1 and the activity throws, so every caller
		// must supply it. An explicit -1 is rejected the same way.
		if (categoryId == -1) {
			throw new IllegalArgumentException("Video category id must be set");
		}
		// A missing name becomes an empty title, not null.
		if (categoryName == null)
			categoryName = "";
		// mActionBar comes from the superclass and is used here before setContentView, so
		// super.onCreate must already have set it.
		mActionBar.setTitle(categoryName);
		setContentView(R.layout.activity_world_cup_videos_list);
	}


	@Override
	public boolean isRootLevelActivity() {
		return false;
	}

	@Override
	public String getActivityName() {
		// The activity name is empty because the action bar title comes from categoryName.
		return "";
	}

	@Override
	public boolean isAdEnable() {
		return false; 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!super.onCreateOptionsMenu(menu)) {
			getMenuInflater().inflate(R.menu.activity_world_cup_videos_list, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.item_worldcup_videos_list_refresh : 
				refresh();
				break;
			case R.id.item_worldcup_videos_list_settings : 
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.item_worldcup_videos_list_send_feedback : 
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
		// The loader reads categoryId, so it only gets a real id once onCreate has run.
		return WorldCupVideoListLoaderTask.newInstance(categoryId);
	}
	
	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {}

	@Override
	public void onReceiveDataFailed() {}

	@Override
	public Fragment initFragment() {
		WorldCupVideoListFragment fragment = new WorldCupVideoListFragment();
    	Bundle args = new Bundle();
		// The list fragment is built with the key "worldCupVideoList" and an empty argument
		// bundle.
		return fragment.newInstance("worldCupVideoList", args);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.id.activity_world_cup_videos_list_content_container;
	}
}
