/*
 * Shows a ranking object in a list and carries the list's scroll position across fragment
 * recreation. onSaveInstanceState records the first visible row and its pixel offset, onCreate
 * reads them back, and the first non-null data delivery posts a runnable that is handed this
 * fragment; other classes can read the saved values only through the static getters. Image loading
 * is paused while the list flings.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.FifaRankingAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.data.json.model.JsonFifaRanking;
import com.valrario.soccer.helper.ImageLoaderHelper;

import unnamed.FifaRankingScrollRestoreRunnable;

public class FifaRankingFragment extends AbstractLoaderFragment {

    private ListView listView;
    private FifaRankingAdapter adapter;
    private JsonFifaRanking ranking;

    /**
     * True until the first non-null data arrives; the scroll position is restored only then, so
     * later refreshes leave the user's position alone.
     */
    private boolean firstDataPending = true;
    /**
     * -1 means nothing was saved; otherwise the adapter position of the first visible row, for
     * example 12.
     */
    private int restoredFirstVisible = -1;
    private int restoredScrollTop = -1;

    /**
     * These static accessors let other classes read private state of a given instance: the list
     * and the saved position.
     */
    public static ListView getListView(FifaRankingFragment fragment) {
        return fragment.listView;
    }

    public static int getRestoredFirstVisible(FifaRankingFragment fragment) {
        return fragment.restoredFirstVisible;
    }

    public static int getRestoredScrollTop(FifaRankingFragment fragment) {
        return fragment.restoredScrollTop;
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        FifaRankingFragment fragment = new FifaRankingFragment();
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
    public void onReceiveDataSuccessed(Object data) {
        // A null delivery changes nothing, and the pending flag stays set for the next delivery.
        if (null != data) {
            ranking = (JsonFifaRanking) data;
            adapter.setData(ranking);
            adapter.notifyDataSetChanged();
            if (firstDataPending) {
                firstDataPending = false;
                // A saved offset of exactly -1 reads the same as a missing one and becomes 0,
                // which lines the row up with the top of the list.
                if (-1 != restoredFirstVisible) {
                    if (-1 == restoredScrollTop) {
                        restoredScrollTop = 0;
                    }
                    // Posting defers the restore until the list has laid out the rows just handed
                    // to the adapter.
                    listView.post(new FifaRankingScrollRestoreRunnable(this));
                }
            }
        }
    }

    @Override
    public void onReceiveDataFailed() {
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fifa_ranking, null);

        listView = (ListView) rootView.findViewById(R.id.league_table_listview);
        // With the arguments false and true, images keep loading while the user drags, but loading
        // pauses during a fling.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoaderHelper.getInstance(getActivity()), false, true);
        listView.setOnScrollListener(listener);
        adapter = new FifaRankingAdapter(getActivity());
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int firstVisible = listView.getFirstVisiblePosition();
        View firstVisibleView = listView.getChildAt(0);
        // With no rows laid out there is no child view, so the offset falls back to 0; a top row
        // scrolled partly out of view has a negative top, such as -40.
        int scrollTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
    }

}
