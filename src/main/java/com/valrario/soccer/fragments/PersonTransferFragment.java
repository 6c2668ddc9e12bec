/*
 * Lists a person's transfers from an ArrayList<ItemTransfer> delivered by the loader.
 * onSaveInstanceState stores the first visible row and its offset along with the ListView's own
 * Parcelable state. On the first load that state is restored right after the data is set, and then
 * a TransferScrollRestorer is posted, which reads the saved offsets through the static getters.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.PersonTransfersAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemTransfer;

import java.util.ArrayList;

import unnamed.TransferScrollRestorer;

public class PersonTransferFragment extends AbstractLoaderFragment {
	
	protected ArrayList<ItemTransfer> mData;
	
	protected PersonTransfersAdapter mAdapter;
	
	public ListView mListView;
	
	/**
	 * Limits the restore to the first load that reaches the adapter.
	 */
	private boolean firstLoad = true;
	
	/**
	 * -1 marks that no scroll state was saved.
	 */
	private int savedFirstVisible = -1;
	private int savedScrollTop = -1;
	
	/**
	 * Holds the ListView's own saved state, stored under EXTRA_STATE_EXPAND; null means nothing
	 * was saved.
	 */
	private Parcelable savedListState = null;

	@Override
	public Fragment newInstance(String loaderId, Bundle params) {
		final PersonTransferFragment result = new PersonTransferFragment();
		result.setArguments(setDefaultArguments(loaderId, params));
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
			savedScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
			savedListState = savedInstanceState.getParcelable("EXTRA_STATE_EXPAND");
		}
	}
	
	@Override
	public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_transfers, null);
		mListView = (ListView)root.findViewById(R.id.expendableTransfersListView);
		mAdapter = new PersonTransfersAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		return root;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		final int firstVisible = mListView.getFirstVisiblePosition();
		// Stays 0 when the list has no child; a negative top means the first row is partly
		// scrolled off.
		int scrollTop = 0;
		final View v = mListView.getChildAt(0);
		if (v != null) {
			scrollTop = v.getTop();
		}		
		outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
		outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
		outState.putParcelable("EXTRA_STATE_EXPAND", mListView.onSaveInstanceState());
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceiveDataSuccessed(Object data) {
		// Data arriving while the fragment has no activity is dropped, and firstLoad stays true so
		// a later delivery can still restore the state.
		if (getActivity() == null || data == null) {
			return;
		}
		
		// The unchecked cast requires the loader to deliver an ArrayList<ItemTransfer>.
		mData = (ArrayList<ItemTransfer>)data;
		mAdapter.setData(mData);
		mAdapter.notifyDataSetChanged();
		
		if (firstLoad) {
			firstLoad = false;
			if (savedListState != null) {
				// Restored only after the adapter has data, so the saved list state applies to
				// populated rows.
				mListView.onRestoreInstanceState(savedListState);
			}
			if (savedFirstVisible != -1) {
				// A saved row without an offset falls back to 0.
				if (savedScrollTop == -1) {
					savedScrollTop = 0;
				}
				// Posted so the offset restore runs after layout and after the list-state restore
				// above.
				mListView.post(new TransferScrollRestorer(this));
			}
		}
	}
	
	@Override
	public void onReceiveDataFailed() {
	}
	
	public static int getSavedFirstVisible(PersonTransferFragment fragment) {
		return fragment.savedFirstVisible;
	}
	
	public static int getSavedScrollTop(PersonTransferFragment fragment) {
		return fragment.savedScrollTop;
	}
}
