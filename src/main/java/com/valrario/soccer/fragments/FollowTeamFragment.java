/*
 * Lists competition teams and restores the list's scroll position after the fragment is recreated.
 * The position is saved as the first visible row plus its pixel offset and read back in onCreate.
 * On the first non-null delivery, a runnable holding this fragment is posted to the list, and the
 * static getters expose the saved values to other classes.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.FollowTeamAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemCompetitionTeam;

import java.util.ArrayList;

import unnamed.FollowTeamScrollRestoreRunnable;

public class FollowTeamFragment extends AbstractLoaderFragment {

    protected ArrayList<ItemCompetitionTeam> mData;

    public ListView mListView;
    protected FollowTeamAdapter mAdapter;

    /**
     * Cleared by the first non-null delivery, so only that delivery restores the position.
     */
    private boolean firstDataPending = true;
    /**
     * -1 means no saved position exists.
     */
    private int restoredFirstVisible = -1;
    private int restoredScrollTop = -1;

    public static int getRestoredFirstVisible(FollowTeamFragment fragment) {
        return fragment.restoredFirstVisible;
    }

    public static int getRestoredScrollTop(FollowTeamFragment fragment) {
        return fragment.restoredScrollTop;
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        FollowTeamFragment fragment = new FollowTeamFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            restoredFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
            restoredScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_followteams, null);

        // Get ListView object from xml
        mListView = (ListView) rootView.findViewById(R.id.followteam_listview);
        mAdapter = new FollowTeamAdapter(getActivity(), mListView);
        mListView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int firstVisible = mListView.getFirstVisiblePosition();
        View firstVisibleView = mListView.getChildAt(0);
        // An empty list has no child, which gives an offset of 0; a top row that is partly hidden
        // gives a negative offset, such as -40.
        int scrollTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
        // Deliveries that arrive after the fragment has lost its activity are ignored.
        if (null == getActivity()) return;
        if (null != data) {
            // This cast is unchecked: the data must be a list of ItemCompetitionTeam, or the error
            // only surfaces later, when the elements are used.
            mData = (ArrayList<ItemCompetitionTeam>) data;
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
            if (firstDataPending) {
                firstDataPending = false;
                if (-1 != restoredFirstVisible) {
                    // A saved offset of exactly -1 reads the same as a missing one and is replaced
                    // by 0.
                    if (-1 == restoredScrollTop) {
                        restoredScrollTop = 0;
                    }
                    // Posted so that it runs after the list has laid out the new adapter rows.
                    mListView.post(new FollowTeamScrollRestoreRunnable(this));
                }
            }
        }
    }

    @Override
    public void onReceiveDataFailed() {
        // Do Nothing
    }

}
