/*
 * Shows a round's matches in a ListView filled by the loader base class, and keeps the scroll
 * position and the action-mode match across recreation. onSaveInstanceState stores the top row and
 * its pixel offset, and onCreate reads them back. The first successful data delivery then posts a
 * restore to the list. The action-mode selection is kept per mPageId in the
 * CompetitionRoundLoaderTask fragment tagged "RoundLoaderTask". After each delivery,
 * restoreActionModeState re-marks the matching item and restarts action mode. The host activity
 * must implement OnFavoriteTeamStateChangedListener, which requestFavoriteCallback calls.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.RoundAdapter;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.CompetitionRoundLoaderTask;

import java.util.ArrayList;

import unnamed.RoundItemClickListener;
import unnamed.RoundItemLongClickListener;
import unnamed.RoundRestoreRunnable;

public class RoundFragment extends BaseRoundFragment
{
	protected int mMetaIndex;
	protected RoundAdapter mAdapter;
	protected ArrayList<Object> mData;
	
	/**
	 * Cleared on the first successful delivery, so later reloads do not move the list back to the
	 * saved position.
	 */
	private boolean firstLoad = true;
	/**
	 * -1 means nothing saved; both values are only filled from a restored state bundle in
	 * onCreate.
	 */
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;
	
	public ListView mListContent;
	
	private RoundFragment.OnFavoriteTeamStateChangedListener favoriteTeamListener;
	
	/**
	 * Built once per fragment instance and attached again to each list that getLoaderFragmentView
	 * inflates.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new RoundItemClickListener(this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new RoundItemLongClickListener(this);
	
	/**
	 * Static accessors give code outside the class read access to the private saved position.
	 */
	public static int getSavedFirstVisible(RoundFragment fragment)
	{
		return fragment.savedFirstVisible;
	}
	
	public static int getSavedScrollTop(RoundFragment fragment)
	{
		return fragment.savedScrollTop;
	}
	
	@Override
	public Fragment newInstance(String title, Bundle extras)
	{
		RoundFragment roundFragment = new RoundFragment();
		roundFragment.setArguments(setDefaultArguments(title, extras));
		return roundFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// On a fresh start both values stay -1, so onReceiveDataSuccessed posts no restore.
		if(savedInstanceState != null)
		{
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			// Fails when the activity lacks the interface; the failure is sent to Analytics as
			// fatal and rethrown with a clearer message.
			favoriteTeamListener = (RoundFragment.OnFavoriteTeamStateChangedListener)activity;
		}
		catch (ClassCastException e)
		{
			Tracker tracker = ((BaseApplication)activity.getApplication()).getTracker();
			HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder()
	   			 								.setDescription(
	   			 										new StandardExceptionParser(activity, null)	// Context and optional collection of package names
	   			 										.getDescription(Thread.currentThread().getName(),   // Current thread name
	   			 														e))				// Exception to be parsed
	   			 								.setFatal(true);
			tracker.send(exceptionBuilder.build());
			
			throw new ClassCastException(activity.toString() + " must implement OnFavoriteTeamStateChangedListener");
		}
	}
	
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with a null parent drops the root's XML layout parameters.
		View view = inflater.inflate(R.layout.fragment_round, null);
		
		mListContent = (ListView)view.findViewById(R.id.listview);
		mListContent.setOnItemClickListener(itemClickListener);
		mListContent.setOnItemLongClickListener(itemLongClickListener);
		
		// A new, empty adapter each time the view is built; it only gets rows in
		// onReceiveDataSuccessed.
		mAdapter = new RoundAdapter(getActivity());
		mListContent.setAdapter(mAdapter);
		
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		// Saves the top row's position plus its pixel offset, e.g. row 5 scrolled 30px up gives 5
		// and -30; an empty list has no child, so the offset falls back to 0.
		int firstVisible = mListContent.getFirstVisiblePosition();
		View topView = mListContent.getChildAt(0);
		int scrollTop = topView != null ? topView.getTop() : 0;
		
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// mAdapter is null until the view has been built once.
		if(mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
	
	public CompetitionRoundLoaderTask getLoaderTask()
	{
		FragmentManager fragmentManager = getFragmentManager();
		// Null when the fragment has no manager; every caller here checks for null.
		if(fragmentManager == null)
			return null;
		
		return (CompetitionRoundLoaderTask)(fragmentManager.findFragmentByTag("RoundLoaderTask"));
	}
	
	@Override
	public void onReceiveDataSuccessed(Object object)
	{
		// Deliveries after detaching, or without data, are ignored.
		if(getActivity() != null && object != null)
		{
			// The data is cast to a list of mixed row objects; only the ItemRoundMatch entries
			// take part in action mode.
			mData = (ArrayList<Object>)object;
			mAdapter.setData(mData);
			mAdapter.notifyDataSetChanged();
			
			if(firstLoad)
			{
				firstLoad = false;
				if(savedFirstVisible != -1)
				{
					// A saved row without an offset is restored flush with the top.
					if(savedScrollTop == -1) savedScrollTop = 0;
					// restore the saved scroll position once the list has been laid out
					mListContent.post(new RoundRestoreRunnable(this));
				}
			}
			
			// Runs on every delivery because the new item objects carry fresh
			// isActionModeActivated flags.
			restoreActionModeState();
		}
	}
	
	@Override
	public void onReceiveDataFailed()
	{
		
	}
	
	protected void restoreActionModeState()
	{
		CompetitionRoundLoaderTask taskFragment = getLoaderTask();
		if(taskFragment != null)
		{
			// Reset before the scan, so that when no id matches, null is written back and the
			// selection is cleared.
			mCurrentActionModeMatch = null;
			
			ItemRoundMatch roundMatch = taskFragment.getCurrentActionModeMatch(mPageId);
			// Recomputes the flag on every match row; if several share the stored id, all are
			// flagged and the last one becomes mCurrentActionModeMatch.
			for(int index = 0; index < mData.size(); ++index)
			{
				Object object = mData.get(index);
				if(object instanceof ItemRoundMatch)
				{
					ItemRoundMatch match = (ItemRoundMatch)object;
					if(roundMatch != null && roundMatch.id == match.id)
					{
						match.isActionModeActivated = true;	
						mCurrentActionModeMatch = match;
					}
					else match.isActionModeActivated = false;
				}
			}
			
			// Starts action mode only when none is running but a selection was found, as after
			// recreation.
			if(mActionModeMatch == null && mCurrentActionModeMatch != null)
			{
				mActionModeMatch = ((ActionBarActivity)getActivity()).startSupportActionMode(mActionModeMatchCallback);
			}
			
			// Stores the selection again, now pointing at the item object from this delivery.
			taskFragment.setCurrentActionModeMatch(mPageId, mCurrentActionModeMatch);
		}
	}
	
	@Override
	public void setLoaderActionModeMatch(ItemRoundMatch match)
	{
		CompetitionRoundLoaderTask taskFragment = getLoaderTask();
		if(taskFragment != null)
		{
			// Stores mCurrentActionModeMatch for this page in the loader fragment.
			taskFragment.setCurrentActionModeMatch(mPageId, mCurrentActionModeMatch);
		}
	}
	
	@Override
	public void roundNofifyDataSetChanged()
	{
		if(mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void requestFavoriteCallback()
	{
		// Relies on onAttach having set the listener.
		favoriteTeamListener.onTeamFavoriteStateChanged();
	}

	public interface OnFavoriteTeamStateChangedListener
	{
		void onTeamFavoriteStateChanged();
	}
}
