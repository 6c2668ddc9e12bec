/*
 * Shows a team's transfers in an expandable list whose data comes through the team loader.
 * onSaveInstanceState records the first visible row, its pixel offset and the list's own saved
 * state. onCreate reads these values back into fields. On the first successful response, the
 * fragment fills the adapter, reapplies the list state and posts a runnable that scrolls back to
 * the saved row. The runnable reads that row and offset through the static accessors. The action
 * bar always uses standard navigation.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TransfersAdapter;
import com.valrario.soccer.item.ItemTransfer;

import java.util.ArrayList;

import unnamed.TeamInfoTransfersScrollRunnable;

public class TeamInfoTransfersFragment extends TeamInfoBaseFragment {

    public ExpandableListView mExpListContent;

    protected TransfersAdapter mAdapter;
    protected ArrayList<ItemTransfer> mData;
    
    private boolean isFirstData = true;

    /**
     * A value of -1 means nothing was restored. Only saved state sets these, and the runnable
     * reads them once the first data arrives.
     */
    private int firstVisiblePosition = -1;
    private int scrollTop = -1;

    /**
     * The Parcelable returned by the ExpandableListView's onSaveInstanceState, which records the
     * expanded groups. It is reapplied after the first data set.
     */
    private Parcelable expandState = null;

    public TeamInfoTransfersFragment() {
    }

    // Accessors used by the scroll runnable.
    public static int getFirstVisiblePosition(TeamInfoTransfersFragment fragment) {
        return fragment.firstVisiblePosition;
    }

    public static int getScrollTop(TeamInfoTransfersFragment fragment) {
        return fragment.scrollTop;
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        TeamInfoTransfersFragment fragment = new TeamInfoTransfersFragment();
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
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // This local scrollTop shadows the field. It is the offset of the first visible child, or
        // 0 when the list has no children.
        int scrollTop = firstChild != null ? firstChild.getTop() : 0;

        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
        outState.putParcelable("EXTRA_STATE_EXPAND", mExpListContent.onSaveInstanceState());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTeamReceiveDataSuccessed(Object data) {
        if (getActivity() != null && data != null) {
            mData = (ArrayList<ItemTransfer>) data;
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            
            // Saved state is reapplied for the first response only, so later responses keep
            // whatever the user has done since.
            if (isFirstData) {
                isFirstData = false;

                if (expandState != null) {
                    // The expanded groups are restored before the scroll is posted, so the saved
                    // row index refers to the same set of expanded rows it was recorded with.
                    mExpListContent.onRestoreInstanceState(expandState);
                }

                if (firstVisiblePosition != -1) {
                    // A missing offset means the row is aligned with the top of the list.
                    if (scrollTop == -1) {
                        scrollTop = 0;
                    }

                    // Posting delays the scroll until after this call returns, when the list can
                    // lay out the new adapter data. The runnable reads firstVisiblePosition and
                    // scrollTop through the static accessors.
                    mExpListContent.post(new TeamInfoTransfersScrollRunnable(this));
                }
            }
        }
    }

    @Override
    public void onTeamReceiveDataFailed() {

    }

    @Override
    public void updateActionBar(ActionBar actionBar) {
        // No competition selector is offered here, whether or not data has arrived.
        setActionBarNavigationModeStandard();
    }

}
