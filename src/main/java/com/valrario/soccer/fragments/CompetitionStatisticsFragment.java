/*
 * Shows one competition's statistics as a single custom view inside a scroll view and restores the
 * vertical scroll after recreation. onCreate reads the saved scroll offset, each successful load
 * adds a new statistics view to the container, and only the first load posts a
 * StatisticsLayoutRunnable built from this fragment, which can reach the scroll view and saved
 * offset through the static accessors.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valrario.soccer.R;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.custom.views.CustomCompetitionStatistics;
import com.valrario.soccer.item.ItemStatisticsCompetition;

import unnamed.StatisticsLayoutRunnable;

public class CompetitionStatisticsFragment extends AbstractLoaderFragment {
	
	private ItemStatisticsCompetition statistics;
	
	/**
	 * Ensures the scroll-restore runnable is posted for the first load only.
	 */
	private boolean firstData = true;
	
	private ScrollView scrollView;
	private LinearLayout container;
	
	/**
	 * -1 when no offset was saved.
	 */
	private int scrollTop = -1;
	
	public static ScrollView getScrollView(CompetitionStatisticsFragment f) { return f.scrollView; }
	public static int getScrollTop(CompetitionStatisticsFragment f) { return f.scrollTop; }
	
	@Override
	public Fragment newInstance(String content, Bundle extras) {
		CompetitionStatisticsFragment f = new CompetitionStatisticsFragment();
		Bundle args = this.setDefaultArguments(content, extras);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {
			this.scrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.competition_fragment_statistics, null);
		
		scrollView = (ScrollView) view.findViewById(R.id.competition_statistics_scroll);
		
		this.container = (LinearLayout) view.findViewById(R.id.competition_statistics_container);
		
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores 0 when the view was never created.
		outState.putInt("EXTRA_STATE_SCROLL_TOP", (scrollView == null) ? 0 : scrollView.getScrollY());
	}
	
	@Override
	public void onReceiveDataSuccessed(Object results) {
		// Ignores results that arrive after detaching or that are null.
		if (getActivity() != null && results != null) {
			statistics = (ItemStatisticsCompetition) results;
			
			if (container.getChildCount() > 0) {
				for (int i = 0; i < container.getChildCount(); i++) {
					container.removeViewAt(i);
				}
			}
			
			container.addView(new CustomCompetitionStatistics(getActivity(), statistics));
			
			if (firstData) {
				firstData = false;
				// Posted so it runs on the UI thread after the newly added view has been queued
				// for layout.
				scrollView.post(new StatisticsLayoutRunnable(this));
			}
		}
	}
	
	@Override
	public void onReceiveDataFailed() {

	}
	
}
