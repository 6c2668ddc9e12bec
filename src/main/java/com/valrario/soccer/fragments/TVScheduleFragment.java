/*
 * Shows a TV schedule in a grid with sticky headers, filled by the loader base class with one
 * ItemTVSchedule object. getLoaderFragmentView builds the grid and its adapter, and
 * onReceiveDataSuccessed gives the adapter the schedule and refreshes it. Item clicks go to a
 * TVScheduleItemClickListener built with this fragment, which can reach the adapter and the host
 * listener through the static accessors. The host activity must implement
 * OnTVScheduleActionListener, whose callback takes a list of channels.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TVScheduleAdaper;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemTVSchedule;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import unnamed.TVScheduleItemClickListener;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleChannel;
import java.util.ArrayList;

public class TVScheduleFragment extends AbstractLoaderFragment
{
	private TVScheduleAdaper adapter;
	private StickyGridHeadersGridView gridView;
	
	private TVScheduleFragment.OnTVScheduleActionListener listener;
	
	/**
	 * Created once per instance and attached to each grid built in getLoaderFragmentView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TVScheduleItemClickListener(this);
	
	public static TVScheduleFragment.OnTVScheduleActionListener getListener(TVScheduleFragment fragment)
	{
		return fragment.listener;
	}
	
	public static TVScheduleAdaper getAdapter(TVScheduleFragment fragment)
	{
		return fragment.adapter;
	}
	
	@Override
	public Fragment newInstance(String title, Bundle extras)
	{
		TVScheduleFragment tvScheduleFragment = new TVScheduleFragment();
		tvScheduleFragment.setArguments(setDefaultArguments(title, extras));
		return tvScheduleFragment;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		try
		{
			// If the activity lacks the interface, the failure is sent to Analytics as fatal and
			// then rethrown with a clearer message.
			listener = (TVScheduleFragment.OnTVScheduleActionListener)activity;
		}
		catch (ClassCastException e)
		{
			BaseApplication application = (BaseApplication)activity.getApplication();
			Tracker tracker = application.getTracker();
			HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder()
	  			 								.setDescription(
	  			 										new StandardExceptionParser(activity, null)	// Context and optional collection of package names
	  			 										.getDescription(Thread.currentThread().getName(),   // Current thread name
	  			 														e))				// Exception to be parsed
	  			 								.setFatal(true);
			tracker.send(builder.build());
			throw new ClassCastException(activity.toString() + " must implement OnTVScheduleActionListener");
		}
	}
	
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with a null parent drops the root's XML layout parameters.
		View view = inflater.inflate(R.layout.fragment_tv_schedule, null);
		
		gridView = (StickyGridHeadersGridView)view.findViewById(R.id.stickyListBody);
		// A fresh adapter stays empty until onReceiveDataSuccessed sets data.
		adapter = new TVScheduleAdaper(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		
		return view;
	}
	
	@Override
	public void onReceiveDataSuccessed(Object object)
	{
		// A null delivery is ignored and whatever the adapter already shows is kept.
		if(object != null)
		{
			// The loader is expected to deliver an ItemTVSchedule; any other type throws
			// ClassCastException here.
			ItemTVSchedule tvSchedule = (ItemTVSchedule)object;
			adapter.setData(tvSchedule);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onReceiveDataFailed()
	{
		
	}

	public interface OnTVScheduleActionListener
	{
		void onTVScheduleClicked(ArrayList<ItemTVSchedule.ItemTVScheduleChannel> tvScheduleChannels);
	}
}
