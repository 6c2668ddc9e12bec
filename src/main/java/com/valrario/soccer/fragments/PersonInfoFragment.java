/*
 * Lists a person's info rows from an ItemPersonInfo and keeps the list's scroll position across
 * recreation. onSaveInstanceState stores the first visible row and its top offset, onCreate reads
 * them back, and the first successful load posts a PersonInfoScrollRestorer. The static getters
 * expose the list and the saved values to that restorer.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.PersonInfoAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemPersonInfo;

import unnamed.PersonInfoScrollRestorer;

public class PersonInfoFragment extends AbstractLoaderFragment {
	
	/**
	 * Makes the scroll restore happen only on the first delivered data, so later reloads do not
	 * jump back to the saved spot.
	 */
	private boolean firstLoad;
	
	private int savedFirstVisible;
	private int savedScrollTop;
	
	private ListView listView;
	private PersonInfoAdapter adapter;
	
	public PersonInfoFragment() {
		firstLoad = true;
		
		// -1 marks that no scroll state was saved.
		savedFirstVisible = -1;
		savedScrollTop = -1;
	}
	
	@Override
	public Fragment newInstance(String loaderId, Bundle params) {
		final PersonInfoFragment result = new PersonInfoFragment();
		result.setArguments(setDefaultArguments(loaderId, params));
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
		}
	}
	
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_list, null);
		listView = (ListView)root.findViewById(R.id.listView);
		adapter = new PersonInfoAdapter(getActivity());
		listView.setAdapter(adapter);
		return root;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//save scroll state
		final int firstVisible = listView.getFirstVisiblePosition();
		// Stays 0 when the list has no child, e.g. an empty list.
		int scrollTop = 0;
		final View v = listView.getChildAt(0);
		if (v != null) {
			// The first child's top is negative when it is partly scrolled off; -30 means 30 px of
			// that row are hidden.
			scrollTop = v.getTop();
		}
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
	}
	
	@Override
	public void onReceiveDataSuccessed(Object data) {
		if (data == null) {
			return;
		}
		
		final ItemPersonInfo item = (ItemPersonInfo)data;
		adapter.setData(item.getPersonInfo());
		adapter.notifyDataSetChanged();
		// The restore waits until the adapter has data, because the saved row has to exist before
		// the list can scroll to it.
		if (firstLoad) {
			firstLoad = false;
			if (savedFirstVisible != -1) {
				// A saved row without a saved offset falls back to 0, which aligns that row with
				// the list top.
				if (savedScrollTop == -1) {
					savedScrollTop = 0;
				}
				// Posting defers the restore until after the list has laid out the new rows.
				listView.post(new PersonInfoScrollRestorer(this));
			}
		}
	}
	
	@Override
	public void onReceiveDataFailed() {
	}
	
	/**
	 * Static accessors expose the private state to code outside this class, such as the posted
	 * restorer.
	 */
	public static ListView getListView(PersonInfoFragment fragment) {
		return fragment.listView;
	}
	
	public static int getSavedFirstVisible(PersonInfoFragment fragment) {
		return fragment.savedFirstVisible;
	}
	
	public static int getSavedScrollTop(PersonInfoFragment fragment) {
		return fragment.savedScrollTop;
	}
	
}
