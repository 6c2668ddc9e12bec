/*
 * Lists the user's followed teams and competitions inside the drawer layout, loading them with
 * FollowingLoaderTask into a clickable FollowingFragment. The menu offers edit mode, settings and
 * feedback. Clicking a followed competition hands it to the base class and opens the drawer, and
 * submitted push settings refresh the fragment's view. setContent and initFragment are
 * overridable, so a subclass can change the layout and click mode.
 */
package com.valrario.soccer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView.OnItemClickListener;

import com.valrario.soccer.FeedbackActivity.FeedbackHelper;
import com.valrario.soccer.adapter.TeamSearchArrayAdapter;
import com.valrario.soccer.base.AbstractLoaderFragmentActivity;
import com.valrario.soccer.fragments.FollowingFragment;
import com.valrario.soccer.fragments.FollowingFragment.OnFollowingCompetitionActionListener;
import com.valrario.soccer.interfaces.OnPushSettingsActionListener;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.FollowingLoaderTask;

import unnamed.FollowingSearchItemClickListener;

public class FollowingActivity extends AbstractLoaderFragmentActivity implements
												OnFollowingCompetitionActionListener,
												OnPushSettingsActionListener {
	
	public static final String TAG_LOADER_TASK = "FollowingLoaderTask";
	
	/**
	 * Created once per activity instance and attached to the autocomplete field each time search
	 * is activated.
	 */
	protected OnItemClickListener mOnSearchItemClickListener = new FollowingSearchItemClickListener(this);
	
	/**
	 * Stays null until activateSearch creates it; dismissSearch uses it directly.
	 */
	private TeamSearchArrayAdapter searchAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent();
	}
	
	/**
	 * Separate hook so a subclass can supply a different layout without repeating onCreate.
	 */
	protected void setContent() {
		setContentView(R.layout.activity_following);
	}
	
	@Override
    public void onSecondResumeFragments() {
        super.onSecondResumeFragments();
        
        // Reloads data whenever the base class calls this hook.
        refresh();
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public boolean isRootLevelActivity() {
		return true;
	}
	
	@Override
	public String getActivityName() {
		return getString(R.string.activity_following);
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
		showActivityTitle();
		return true;
	}
	
	@Override
	public Fragment initFragment() {
		// Enable clicking action
		Bundle followingFragArgs = new Bundle();
		followingFragArgs.putBoolean("EXTRA_LIST_CLICKABLE", true);
		return new FollowingFragment().newInstance("followingFragment", followingFragArgs);
	}
	
    @Override
    public int getContentLayoutId() {
    	return R.id.following_fragment;
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	// This menu is inflated only when the superclass returned false. The method returns true
    	// either way, so a menu is shown.
    	if (!super.onCreateOptionsMenu(menu)) {
    		MenuInflater menuInflater = getMenuInflater();
    		menuInflater.inflate(R.menu.following_menu, menu);
    		
    		// While search is active both actions are hidden; otherwise search follows
    		// autocomplete availability and edit is shown.
    		if (mIsSearchActivated) {
    			menu.findItem(R.id.menuItemActivateSearch).setVisible(false);
    			menu.findItem(R.id.menuItemEditFollowing).setVisible(false);
    		}
    		else {
    			// Enable or disable search action
    			menu.findItem(R.id.menuItemActivateSearch).setVisible(mIsAutoCompleteAvaliable);
    			menu.findItem(R.id.menuItemEditFollowing).setVisible(true);
    		}
    		// Search action is always hidden
    		menu.findItem(R.id.menuItemActivateSearch).setVisible(false);
    	}
    	return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean isConsumed = true;
		
		switch (menuItem.getItemId()) {
		case R.id.menuItemActivateSearch:
			activateSearch();
            // Invalidates the menu so onCreateOptionsMenu rebuilds the item visibility from the
            // current search state.
            supportInvalidateOptionsMenu();
			break;
			
		case R.id.menuItemEditFollowing:
			// start edit mode
        	FollowingFragment followingFragment = (FollowingFragment)getFragment();
        	if (followingFragment != null) followingFragment.startActionModeEdit();
            break;
            
		case R.id.menuItemFollowingSettings:
			// start setting activity (i.e., global settings)
			Intent settingsIntent = new Intent(FollowingActivity.this, SettingsActivity.class);
			startActivity(settingsIntent);
			break;
			
		case R.id.menuItemFollowingFeedback:
			// Send feedback
			FeedbackHelper.sendFeedback(FollowingActivity.this, findViewById(android.R.id.content));
			break;
						
		default:
			isConsumed = super.onOptionsItemSelected(menuItem);
			break;
		}
		return isConsumed;
	}
    
    @Override
    protected boolean isSearchable() {
    	return true;
    }
    
    @Override
    protected String getQueryHint() {
    	return getString(R.string.query_hint_follow_team);
    }
    
    @Override
	protected void activateSearch() {
		super.activateSearch();
		
		if (mSearhAutoComplete != null) {
			// With a threshold of 3, suggestions appear only after three characters are typed. A
			// fresh adapter is built on every activation.
			mSearhAutoComplete.setThreshold(3);
			searchAdapter = new TeamSearchArrayAdapter(FollowingActivity.this);
			mSearhAutoComplete.setAdapter(searchAdapter);
			mSearhAutoComplete.setOnItemClickListener(mOnSearchItemClickListener);
		}
	}
    
	@Override
	public void dismissSearch() {
		super.dismissSearch();
		
		// Clears the suggestions and notifies the list, so stale matches are not shown the next
		// time search opens.
		searchAdapter.clear();
		searchAdapter.notifyDataSetChanged();
	}
    
    @Override
    public AbstractLoaderTask initNewLoader() {
    	return FollowingLoaderTask.newInstance();
    }
    
    @Override
    public String getLoaderTaskTag() {
    	return TAG_LOADER_TASK;
    }
    
    @Override
	public void onReceiveDataSuccessed(Object object) {
		// Do nothing
		
	}
    
    @Override
	public void onReceiveDataFailed() {
		// Do nothing
		
	}
    
    @Override
	public void onPushSettingsSubmit() {
    	FollowingFragment followFragment = (FollowingFragment)getFragment();
    	// Refreshes the fragment's displayed information after push settings are saved; it does
    	// nothing if no fragment is present.
    	if (followFragment != null) followFragment.updateViewInformation();
	}
	
	@Override
	public void onFollowingCompClicked(int areaId, String areaName,
			int competitionId, String competitionName) {
		// Hands the chosen competition to the base class first, then opens the drawer.
		super.changeCurrentCompetition(areaId, areaName, competitionId, competitionName);
    	openDrawer();
	}
}
