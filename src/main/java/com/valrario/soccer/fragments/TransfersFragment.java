/*
 * Shows a list of transfers in an expandable list loaded by AbstractLoaderFragment. It saves and
 * restores the list's position and expanded groups across recreation. onSaveInstanceState stores
 * the first visible row, its pixel offset and the list's own state. onCreate loads these into
 * fields. The first successful response fills the adapter, reapplies the expanded groups, then
 * posts a runnable that reads the saved row and offset through the static accessors and scrolls
 * there.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TransfersAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemTransfer;

import java.util.ArrayList;

import unnamed.TransfersScrollRunnable;

public class TransfersFragment extends AbstractLoaderFragment {

    public ExpandableListView mExpListContent;

    protected TransfersAdapter mAdapter;
    protected ArrayList<ItemTransfer> mData;
    
    private boolean isFirstData = true;

    /**
     * A value of -1 marks no saved value. Only onCreate sets these, from the saved bundle.
     */
    private int firstVisiblePosition = -1;
    private int scrollTop = -1;

    /**
     * The list's own saved state, which holds the expanded groups. It is applied once, after the
     * first data set.
     */
    private Parcelable expandState = null;

    public TransfersFragment() {
    }

    // Accessors used by the scroll runnable.
    public static int getFirstVisiblePosition(TransfersFragment fragment) {
        return fragment.firstVisiblePosition;
    }

    public static int getScrollTop(TransfersFragment fragment) {
        return fragment.scrollTop;
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        TransfersFragment fragment = new TransfersFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            firstVisiblePosition = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
            scrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
            expandState = savedInstanceState.getParcelable("EXTRA_STATE_EXPAND");
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfers, null);

        mExpListContent = (ExpandableListView) view.findViewById(R.id.list_view);

        mAdapter = new TransfersAdapter(getActivity());
        mExpListContent.setAdapter(mAdapter);

        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int firstVisible = mExpListContent.getFirstVisiblePosition();
        View firstChild = mExpListContent.getChildAt(0);
        // The offset is the top of the first child on screen, or 0 when the list is empty. For
        // example, a row cut off by 25 px saves -25.
        int scrollTop = firstChild != null ? firstChild.getTop() : 0;

        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
        outState.putParcelable("EXTRA_STATE_EXPAND", mExpListContent.onSaveInstanceState());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceiveDataSuccessed(Object data) {
        if (getActivity() != null && data != null) {
            mData = (ArrayList<ItemTransfer>) data;
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            
            // Restoring happens for the first response only, so a later reload does not reset
            // expansion or scroll.
            if (isFirstData) {
                isFirstData = false;

                if (expandState != null) {
                    // The expanded groups must come back before the scroll so the flat row index
                    // matches the layout it was saved from.
                    mExpListContent.onRestoreInstanceState(expandState);
                }

                if (firstVisiblePosition != -1) {
                    if (scrollTop == -1) {
                        scrollTop = 0;
                    }

                    // The scroll is queued on the list rather than run now, so it happens after
                    // this call returns and the list can lay out the new data.
                    mExpListContent.post(new TransfersScrollRunnable(this));
                }
            }
        }
    }

    @Override
    public void onReceiveDataFailed() {

    }

}
