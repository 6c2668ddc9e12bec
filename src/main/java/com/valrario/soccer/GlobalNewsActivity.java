/*
 * Shows a news feed whose action-bar list navigation names the feed's entries. Picking another
 * entry reloads the news for that entry's id. Loaded data is stored in newsFeed, which then
 * refills the navigation adapter and prepares the drawer action bar. When there are no entries,
 * only the activity title is shown. The selected competition id survives recreation through the
 * saved state.
 */
package com.valrario.soccer;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.adapter.ActionBarSimpleAdapter;
import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.GlobalNewsFragment;
import com.valrario.soccer.fragments.GlobalNewsFragment.OnNewsLoadFinishedListener;
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.item.ItemNewsFeed.ItemNewsFeedEntry;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.GlobalNewsLoaderTask;

import java.util.ArrayList;

public class GlobalNewsActivity extends AbstractLoaderFragmentActivity implements
		OnNewsLoadFinishedListener {
	
	public static final String TAG_LOADER_TASK = "NewsLoaderTask";
	
	/**
	 * Stays false until the first navigation callback after entries exist restores the saved
	 * selection. Later callbacks are treated as user choices.
	 */
	private boolean isNavigationRestored = false;
	/**
	 * -1 until a competition is chosen or restored. It is passed to both the fragment and the
	 * loader.
	 */
	private int selectedCompId = -1;
	
	private ItemNewsFeed newsFeed;
	private ActionBarSimpleAdapter newsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			selectedCompId = savedInstanceState.getInt("EXTRA_STATE_COMP_ID", -1);
		}
		
		setContentView(R.layout.activity_global_news);
		
		// The adapter starts without entries and is registered with this activity as the
		// navigation callback; initDrawerActionBar fills it later.
		newsAdapter = new ActionBarSimpleAdapter(GlobalNewsActivity.this, R.layout.actionbar_item_level_one, R.layout.actionbar_item_level_one_dropdown, mActionBar, getActivityName(), null);
		mActionBar.setListNavigationCallbacks(newsAdapter, this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreateStaticLoaderFragment() {
		// The fragment is added only once the static loader fragment has been created.
		addFragment();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		savedInstanceState.putInt("EXTRA_STATE_COMP_ID", selectedCompId);
	}
	
	@Override
	public boolean isRootLevelActivity() {
		return true;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.activity_global_news);
	}
	
	@Override
	public boolean isDrawerEnabled() {
		return true;
	}
	
	@Override
	public boolean initDrawerActionBar() {
		if (hasNewsFeedEntries()) {
			// Rebuilt in feed order, so navigation position idx matches entries.get(idx), which
			// onNavigationItemSelected relies on.
			newsAdapter.clear();
			
			for (ItemNewsFeedEntry nextItem : newsFeed.getNewsFeedEntry()) {
				newsAdapter.add(nextItem.getName());
			}
			newsAdapter.notifyDataSetChanged();
			
			return true;
		}
		else {
			showActivityTitle();
			return true;
		}
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		super.onNavigationItemSelected(itemPosition, itemId);
		
		// Selections are ignored until the feed has entries.
		if (hasNewsFeedEntries()) {
			ArrayList<ItemNewsFeedEntry> entries = newsFeed.getNewsFeedEntry();
			
			if (!isNavigationRestored) {
				// Example: selectedCompId 42 with entry ids [7, 42, 9] gives index 1. With no
				// match the index stays 0, and with duplicate ids the last match wins.
				int indexToSelect = 0;
				for (int idx = 0; idx < entries.size(); idx ++) {
					if (selectedCompId == entries.get(idx).getId()) {
						indexToSelect = idx;
					}
				}
				
				// Set first: a spinner that reports the selection at once calls back into this
				// method, which must then take the branch below.
				isNavigationRestored = true;
				
		        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		        mActionBar.setSelectedNavigationItem(indexToSelect);
			}
			else {
				// Compares the loader's news id with the picked entry's id, so reselecting the
				// loaded competition does not reload.
				int originId = getLoaderTask().getNewsId();
				int targetId = entries.get(itemPosition).getId();
				if (targetId != originId) {
					// Stored before the refresh, because initNewLoader reads selectedCompId to
					// build the loader for the new entry.
					selectedCompId = targetId;
					refreshForceInitNewLoader();
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean restoreDrawerActionBar() {
		if (hasNewsFeedEntries()) {
			// Restores list navigation only when there are entries to list; otherwise it falls
			// back to the title.
			mActionBar.setNavigationMode(getDrawerNavigationMode());
			mActionBar.setDisplayOptions(getDrawerDisplayOptions());
		}
		else {
			showActivityTitle();
		}
		return true;
	}
	
	@Override
	public int getDrawerNavigationMode() {
		if (hasNewsFeedEntries()) {
			return ActionBar.NAVIGATION_MODE_LIST;
		}
		else {
			return ActionBar.NAVIGATION_MODE_STANDARD;
		}
	}
	
	@Override
	public int getDrawerDisplayOptions() {
		if (hasNewsFeedEntries()) {
			// With entries, the title flag is dropped and the navigation list shows instead.
			return ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP;
		}
		else {
			return ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE;
		}
	}
	
	@Override
	public Fragment initFragment() {
		Bundle newsIdArgument = new Bundle();
		newsIdArgument.putInt("EXTRA_COMPETITION_ID", selectedCompId);
		return new GlobalNewsFragment().newInstance("globalNewsFragment", newsIdArgument);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!super.onCreateOptionsMenu(menu)) {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.global_news_menu, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;
		
		switch (item.getItemId()) {
		case R.id.menuItemNewsRefresh:
			refresh();
			break;
		case R.id.menuItemNewsSettings:
			Intent settingsIntent = new Intent(GlobalNewsActivity.this, SettingsActivity.class);
			startActivity(settingsIntent);
			break;
		case R.id.menuItemNewsFeedback:
			FeedbackHelper.sendFeedback(GlobalNewsActivity.this, findViewById(android.R.id.content));
			break;
		default:
			isConsumed = super.onOptionsItemSelected(item);
			break;
		}
		return isConsumed;
	}
	
	@Override
	public boolean isDataUsable(Object data) {
		// Every loaded object is accepted.
		return true;
	}
	
	@Override
	public String getPageId() {
		return "globalNewsFeed";
	}
	
	public GlobalNewsLoaderTask getLoaderTask() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		
		if (fragmentManager != null) {
			// Finds the loader fragment by its tag; the result is null if none is registered. The
			// cast expects a GlobalNewsLoaderTask under that tag.
			return (GlobalNewsLoaderTask) fragmentManager.findFragmentByTag(TAG_LOADER_TASK);
		}
		else {
			return null;
		}
		
	}
	
	@Override
	public AbstractLoaderTask initNewLoader() {
		return GlobalNewsLoaderTask.newInstance(selectedCompId);
	}
	
	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}
	
	@Override
	public int getContentLayoutId() {
		return R.id.newsListFragmentContainer;
	}
	
	@Override
	public void onReceiveDataSuccessed(Object object) {
		// A result of another type keeps the previous feed, but the action bar is still rebuilt
		// from it.
		if (object instanceof ItemNewsFeed) {
			newsFeed = (ItemNewsFeed) object;
		}
		initDrawerActionBar();
		
		prepareDrawerActionBar(true);
	}
	
	@Override
	public void onReceiveDataFailed() {
		// Do nothing
	}
	
	private boolean hasNewsFeedEntries() {
		// Null-safe check for the feed, its entry list and a non-empty list.
		return newsFeed != null && newsFeed.getNewsFeedEntry() != null && newsFeed.getNewsFeedEntry().size() > 0;
	}

	@Override
	public void onNewsLoadFinished() {
		if (hasNewsFeedEntries()) {
			GlobalNewsLoaderTask newsLoaderTask = getLoaderTask();
			// Stays -1 when no loader task exists, which then usually leaves the index at 0.
			int loadedCompId = -1;
			if (newsLoaderTask != null) {
				loadedCompId = newsLoaderTask.getNewsId();
			}
			ArrayList<ItemNewsFeedEntry> newsFeedEntries = newsFeed.getNewsFeedEntry();
			
			int indexToSelect = 0;
			// Uses the same last-match search as the restore step, but keyed on the loaded id
			// rather than the saved one.
			for (int idx = 0; idx < newsFeedEntries.size(); idx ++) {
				if (loadedCompId == newsFeedEntries.get(idx).getId()) {
					indexToSelect = idx;
				}
			}
			
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			// If this selection is reported back with navigation already restored and a match was
			// found, the entry's id equals the loader's id, so no reload follows.
			mActionBar.setSelectedNavigationItem(indexToSelect);
			
			prepareDrawerActionBar(true);
		}
		
	}
}
