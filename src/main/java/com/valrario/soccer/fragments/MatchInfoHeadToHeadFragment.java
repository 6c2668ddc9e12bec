/*
 * Shows the head-to-head history of a match in a list whose footer states the period the data
 * covers. A SparseIntArray of tab selections is created in onCreate, handed to the adapter with
 * each loaded item, and written to the saved state as JSON so it returns after recreation. The
 * scroll position is saved the same way and reapplied after the first load.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.HeadToHeadAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.item.ItemHeadToHeadV2;

/**
 * 比赛信息-交战回顾
 * 
 */
public class MatchInfoHeadToHeadFragment extends
		AbstractLoaderFragment {

	private ItemHeadToHeadV2 headToHead;
	private SparseIntArray tabSelections;
	
	// UI
	private ListView listView;
	private HeadToHeadAdapter adapter;
	private TextView footerText;

    /**
     * first time loaded, will update position after initialize the ListView selection
     */
    private boolean firstLoad = true;
    /**
     * the first visible item of the list view before Activity transition.
     */
    private int savedFirstVisible = -1;
    /**
     * the top position of the list view before Activity transition.
     */
    private int savedScrollTop = -1;

    @Override
    public Fragment newInstance(String tag, Bundle extras) {
        MatchInfoHeadToHeadFragment fragment = new MatchInfoHeadToHeadFragment();
        fragment.setArguments(setDefaultArguments(tag, extras));
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
            savedFirstVisible =
                    savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
            savedScrollTop =
                    savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);

			// Tab selections are stored as a Gson JSON string. When the key is missing,
			// tabSelections stays null here and is replaced with an empty map below.
			String jsonTabSelections = savedInstanceState.getString("EXTRA_STATE_TAB");
			if(jsonTabSelections != null)
				tabSelections = GsonManager.fromJson(jsonTabSelections, SparseIntArray.class);
		}
		// Ensures the adapter always gets a non-null map, both on a fresh start and when nothing
		// was saved.
		if(tabSelections == null) {
			tabSelections = new SparseIntArray();
		}
	}

	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		footerText = new TextView(getActivity());
		// Uses the same spacing on the left, right and bottom, with no top padding.
		footerText.setPadding(
				getResources().getDimensionPixelSize(R.dimen.generic_vertical_space),
				0,
				getResources().getDimensionPixelSize(R.dimen.generic_vertical_space),
				getResources().getDimensionPixelSize(R.dimen.generic_vertical_space)
		);

		View view = inflater.inflate(R.layout.fragment_matchinfo_headtohead, null);
		listView = (ListView)view.findViewById(R.id.lv_match_info_head_to_head);
		// The footer is added before setAdapter and is not selectable as a list item.
		listView.addFooterView(footerText, null, false);
		adapter = new HeadToHeadAdapter(getActivity());
		listView.setAdapter(adapter);

		return view;

	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final int position = listView.getFirstVisiblePosition();
        final View itemView = listView.getChildAt(0);
        final int offset = itemView != null ? itemView.getTop() : 0;
        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", position);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", offset);
		Gson gson = new Gson();
		// Serialises the same tabSelections instance that onReceiveDataSuccessed passes to the
		// adapter.
		outState.putString("EXTRA_STATE_TAB", gson.toJson(tabSelections));
    }

    @Override
	public void onReceiveDataSuccessed(Object data) {
		// Skips the update when the fragment is detached, because getString below needs the
		// activity.
		if (data != null && getActivity() != null) {
			headToHead = (ItemHeadToHeadV2)data;
			// Hands over the fragment's own map together with the item, not a copy made here.
			adapter.setData(headToHead, tabSelections);
			adapter.notifyDataSetChanged();

			// 更新footText
			if (headToHead.updateFrom != null && headToHead.updateFrom.length() != 0) {
				String timeFrom = headToHead.updateFrom;
				String timeUntil = (headToHead.updateUntil != null && headToHead.updateUntil.length() != 0) ? headToHead.updateUntil : "-";
				String updateTime = getString(R.string.match_info_head_to_head_update_time, timeFrom, timeUntil);
				footerText.setText(updateTime);
			}
            // Reapplies the saved position once, after the first data arrives. A missing offset
            // counts as 0.
            if (firstLoad) {
                firstLoad = false;
                if (savedFirstVisible != -1) {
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
	}
}
