/*
 * Shows match statistics in a plain list fed by loader results. Each successful load passes the
 * ItemMatchInfoStatistics to the adapter. The first load also applies the scroll position saved in
 * the instance state again, given as the top row index and its pixel offset.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.MatchInfoStatisticsAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemMatchInfoStatistics;

public class MatchInfoStatisticsFragment extends AbstractLoaderFragment {

	private ItemMatchInfoStatistics statistics;

	private ListView listView;

	private MatchInfoStatisticsAdapter adapter;

	/**
	 * Cleared on the first non-null load, so the saved position is applied at most once and later
	 * reloads keep the user's current scroll.
	 */
	private boolean initialLoad = true;
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;

	@Override
	public Fragment newInstance(String title, Bundle bundle) {
		final MatchInfoStatisticsFragment fragment = new MatchInfoStatisticsFragment();
		fragment.setArguments(setDefaultArguments(title, bundle));
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// restore previous values
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View layout = inflater.inflate(R.layout.fragment_match_info_statistics, null);

		listView = (ListView) layout.findViewById(R.id.lv_match_info_statistics);
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);

		adapter = new MatchInfoStatisticsAdapter(getActivity());

		listView.setAdapter(adapter);

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the first visible position and its top edge offset; an empty list has no child at
		// index 0, so it saves offset 0.
		final int firstVisible = listView.getFirstVisiblePosition();
		final View top = listView.getChildAt(0);
		final int scrollTop;
		if (top != null) {
			scrollTop = top.getTop();
		} else {
			scrollTop = 0;
		}
		// save values
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
	}

	@Override
	public void onReceiveDataSuccessed(Object data) {
		if (data != null) {
			statistics = (ItemMatchInfoStatistics) data;

			// The adapter is updated before the position is restored, so the list already holds
			// the rows being selected.
			adapter.setData(statistics);
			adapter.notifyDataSetChanged();

			if (initialLoad) {
				initialLoad = false;
				// set saved position
				if (savedFirstVisible != -1) {
					// -1 means no offset was saved; the row is then aligned with the list's top.
					if (savedScrollTop == -1) {
						savedScrollTop = 0;
					}
					listView.setSelectionFromTop(savedFirstVisible, savedScrollTop);

				}
			}
		} 

	}

	@Override
	public void onReceiveDataFailed() {
		// nothing to do here
	}
}
