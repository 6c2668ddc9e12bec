/*
 * Shows a video feed for one competition, chosen from a drop-down list in the action bar. A
 * GlobalVideoLoaderTask is built for selectedCompetitionId. Its result arrives in
 * onReceiveDataSuccessed, which stores the feed and fills the drop-down with entry names. Picking
 * a different entry stores that entry's id and forces a new loader. onVideoLoadFinished then moves
 * the drop-down back to the entry matching the loaded id. The selected id survives recreation
 * through the saved-state bundle.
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
import com.valrario.soccer.fragments.GlobalVideoFragment;
import com.valrario.soccer.fragments.GlobalVideoFragment.OnVideoLoadFinishedListener;
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.item.ItemNewsFeed.ItemNewsFeedEntry;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.GlobalVideoLoaderTask;

import java.util.ArrayList;

public class GlobalVideoActivity extends AbstractLoaderFragmentActivity implements OnVideoLoadFinishedListener{
	public static final String TAG_LOADER_TASK = "GlobalVideoLoaderTask";
	private ItemNewsFeed newsFeed;
	private boolean navigationInitialized = false;
	/**
	 * Stays -1 until restored or picked. While it is -1, the selection loops fall back to position
	 * 0 unless some entry's id is also -1.
	 */
	private int selectedCompetitionId = -1;
	private ActionBarSimpleAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState!=null)
		{
			// The same key is written in onSaveInstanceState, so a recreated activity loads the
			// competition the user last chose.
			selectedCompetitionId = savedInstanceState.getInt("EXTRA_STATE_COMP_ID", -1);
		}
		
		setContentView(R.layout.activity_global_video);
		// The activity is its own list-navigation callback. The adapter gets its entries only
		// later, in initDrawerActionBar, once a feed has arrived.
		adapter = new ActionBarSimpleAdapter(GlobalVideoActivity.this, R.layout.dropdown_competition_item, R.layout.dropdown_competition_list_item, mActionBar,getActivityName(),null);
		mActionBar.setListNavigationCallbacks(adapter, this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreateStaticLoaderFragment() {
		addFragment();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("EXTRA_STATE_COMP_ID",selectedCompetitionId);
	}
	
	@Override
	public boolean isRootLevelActivity()
	{
		return true;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.tab_video);
	}
	
	@Override
	public boolean isDrawerEnabled()
	{
		return true;
	}
	
	@Override
	public boolean initDrawerActionBar() {
		if( hasNewsFeedEntries() ){
			// Entries are added in feed order, so adapter position i is feed entry i.
			// onNavigationItemSelected relies on this when it indexes newsFeedEntry by
			// itemPosition.
			adapter.clear();

			for(ItemNewsFeedEntry c : newsFeed.getNewsFeedEntry()){
				adapter.add(c.getName());
			}
			adapter.notifyDataSetChanged();
		}
		else
		{
			// With no entries there is nothing to list, so the plain activity title is shown
			// instead of a drop-down.
			showActivityTitle();
		}
		
		return true;
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		super.onNavigationItemSelected(itemPosition, itemId);
		
		if( hasNewsFeedEntries() ){
			final ArrayList<ItemNewsFeedEntry> newsFeedEntry = newsFeed.getNewsFeedEntry();
			// The first call only selects the entry of the saved competition
			if(!navigationInitialized){
				int selectedItem = 0;
				
				for(int i = 0; i < newsFeedEntry.size(); i++){
					if(selectedCompetitionId == newsFeedEntry.get(i).getId())
						selectedItem = i;
				}
				// After this flag is set, later calls count as real picks and may start a new
				// loader. It is set first, as a spinner that reports the selection at once calls
				// back into this method.
				navigationInitialized = true;
				mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

				mActionBar.setSelectedNavigationItem(selectedItem);

			}else{
				// Compares against the competition the running loader holds, not
				// selectedCompetitionId, so re-selecting the loaded entry does not reload.
				// Example: the loader holds 5 and the user picks the entry with id 7.
				// selectedCompetitionId becomes 7, and initNewLoader builds the next task with 7.
				int loaderComp = getLoaderTask().getVideoId();
				int clickedComp = newsFeedEntry.get(itemPosition).getId();
				if(clickedComp != loaderComp){
					// Must be set before the refresh, because initNewLoader and initFragment both
					// read this field.
					selectedCompetitionId = clickedComp; 
					refreshForceInitNewLoader();
				}
			}
		}
		return true;
	}

	@Override
	public boolean restoreDrawerActionBar()
	{
		if( hasNewsFeedEntries() )
		{
			mActionBar.setNavigationMode(getDrawerNavigationMode());
			
			mActionBar.setDisplayOptions(getDrawerDisplayOptions());
		}
		else
		{
			showActivityTitle();
		}
		return true;
	}
	
	@Override
	public int getDrawerNavigationMode()
	{
		// List mode is used only while entries exist, matching the title fallback in
		// initDrawerActionBar and restoreDrawerActionBar.
		return ( hasNewsFeedEntries() ? ActionBar.NAVIGATION_MODE_LIST : ActionBar.NAVIGATION_MODE_STANDARD);
	}
	
	@Override
	public int getDrawerDisplayOptions()
	{
		if( hasNewsFeedEntries() )
		{
			return ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP;
		}
		else
		{
			// The title is shown only when no drop-down takes its place.
			return ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE;
		}
	}

	@Override
	public Fragment initFragment() {
		Bundle args = new Bundle();
		args.putInt("EXTRA_COMPETITION_ID", selectedCompetitionId);
		
		return new GlobalVideoFragment().newInstance("globalVideoFragment", args);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
		boolean returnValue = super.onCreateOptionsMenu(menu);
		// The activity's own menu is inflated only when the superclass call returns false. The
		// method reports true either way.
		if(!returnValue)
		{
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.global_video, menu);
		}
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		    case R.id.menu_refresh:
		        refresh();
		        break;
		    case R.id.menu_settings:
		        Intent settingsIntent = new Intent(this, SettingsActivity.class);
		        startActivity(settingsIntent);
		        break;
		    case R.id.menu_feedback:
                FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
                break;
		    default:
		    	returnValue = super.onOptionsItemSelected(item);
		    	break;
		}
		
		return returnValue;
	}

	@Override
	public boolean isDataUsable(Object data)
	{
		return true;
	}
	
	@Override
	public String getPageId() {
		return "globalVideoFeed";
	}
	
	public GlobalVideoLoaderTask  getLoaderTask()
	{
		FragmentManager fm = getSupportFragmentManager();
		// Returns null when there is no fragment manager or no fragment under this tag. The cast
		// expects the tag to hold the task that initNewLoader creates.
		return (fm == null)? null : (GlobalVideoLoaderTask) fm.findFragmentByTag(TAG_LOADER_TASK);
	}
	
	@Override
	public AbstractLoaderTask initNewLoader() {
		return GlobalVideoLoaderTask.newInstance(selectedCompetitionId);
	}
	
	@Override
	public String getLoaderTaskTag() {
		return TAG_LOADER_TASK;
	}
		
	@Override
	public int getContentLayoutId() {
		return R.id.fragment_content;
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		
		// Data of any other type keeps the previous feed, but the action bar is still rebuilt from
		// it.
		if (data instanceof ItemNewsFeed){
			newsFeed = (ItemNewsFeed)data;
		}
		initDrawerActionBar();
		prepareDrawerActionBar(true);
		
	}

	@Override
	public void onReceiveDataFailed() { }
	
	/**
	 * Whether the news feed has any entries
	 * @return true if there is at least one news feed entry
	 */
	private boolean hasNewsFeedEntries(){
        boolean result = false;
        // A missing feed, a null entry list and an empty list all count as having no entries.
        if(newsFeed != null && newsFeed.getNewsFeedEntry() != null && newsFeed.getNewsFeedEntry().size() > 0){
        	result = true;
        }
        return result;
	}

	@Override
	public void onVideoLoadFinished() {
		if( hasNewsFeedEntries() )
		{
			GlobalVideoLoaderTask task = getLoaderTask();
			// Without a loader task, -1 is used, so position 0 is picked unless an entry has id
			// -1.
			int loadedId = ( task != null ? task.getVideoId() : -1 );
			
			int selectedPosition = 0;
			ArrayList<ItemNewsFeedEntry> newsFeedEntry = newsFeed.getNewsFeedEntry();
			// There is no break, so if ids repeat the last match wins. Example: ids [3, 8, 12]
			// with loaded id 8 give position 1.
			for( int i = 0; i < newsFeedEntry.size(); i++ )
			{
				if( loadedId == newsFeedEntry.get(i).getId() )
				{
					selectedPosition = i;
				}
			}
			mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

			mActionBar.setSelectedNavigationItem(selectedPosition);
			
			prepareDrawerActionBar(true);
		}
	}	
}
