/*
 * Shows fixtures, each holding round matches, in an expandable list, and restores both the scroll
 * and the expansion state when the fragment is recreated. On the first-ever delivery the list
 * starts hidden and two runnables are posted to move to the current round. Later recreations
 * instead reapply the saved expansion state and position directly. Each delivery also re-marks
 * which match is in action mode, by comparing ids with the match that a loader task fragment
 * tagged "FixturesLoaderTask" holds for this page, and then writes the result back to that task.
 */
package com.valrario.soccer.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.FixturesAdapter;
import com.valrario.soccer.data.json.model.JsonRoundHeader;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.item.ItemFixture;
import com.valrario.soccer.item.ItemFixturesData;
import com.valrario.soccer.item.ItemRoundMatch;
import com.valrario.soccer.loader.CompetitionFixturesLoaderTask;

import java.util.ArrayList;

import unnamed.CurrentFixturesScrollRunnable;
import unnamed.FixturesChildClickListener;
import unnamed.FixturesInitialScrollRunnable;
import unnamed.FixturesItemLongClickListener;

public class FixturesFragment extends BaseRoundFragment {

    protected ArrayList<ItemFixture> mData;
    public ExpandableListView mExpListContent;
    public FixturesAdapter mAdapter;
    public int mCurrentFixturesIndex;
    protected int mMetaIndex;

    private boolean firstDataPending = true;
    /**
     * Becomes true after the first successful delivery and is saved with the state, so a recreated
     * fragment skips both the hidden list and the jump to the current round.
     */
    protected boolean mStateIsFirstTimeLoaded = false;
    private int restoredFirstVisible = -1;
    private int restoredScrollTop = -1;
    /**
     * Holds the ExpandableListView's own saved state, which includes which groups are expanded; it
     * is reapplied before the explicit position.
     */
    private Parcelable restoredExpandState = null;
    private ExpandableListView.OnChildClickListener childClickListener = new FixturesChildClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new FixturesItemLongClickListener(this);

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        FixturesFragment fragment = new FixturesFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            restoredFirstVisible = savedInstanceState.getInt("EXTRA_STATE_FIRST_VISIBLE", -1);
            restoredScrollTop = savedInstanceState.getInt("EXTRA_STATE_SCROLL_TOP", -1);
            restoredExpandState = savedInstanceState.getParcelable("EXTRA_STATE_EXPAND");
            mStateIsFirstTimeLoaded = savedInstanceState.getBoolean("EXTRA_STATE_FIRST_LOAD", false);
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_fixtures, null);

        // Get ListView object from xml
        mExpListContent = (ExpandableListView) rootView.findViewById(R.id.fixtures_listview);
        mExpListContent.setOnChildClickListener(childClickListener);
        mExpListContent.setOnItemLongClickListener(itemLongClickListener);
        // Hide listview before gotoCurrentFixtures
        if (!mStateIsFirstTimeLoaded) mExpListContent.setVisibility(View.INVISIBLE);
        mAdapter = new FixturesAdapter(getActivity());
        mExpListContent.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows each time the fragment resumes, so any match items that changed in the
        // meantime are drawn again.
        if (null != mAdapter) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        int firstVisible = mExpListContent.getFirstVisiblePosition();
        View firstVisibleView = mExpListContent.getChildAt(0);
        int scrollTop = firstVisibleView != null ? firstVisibleView.getTop() : 0;
        outState.putInt("EXTRA_STATE_FIRST_VISIBLE", firstVisible);
        outState.putInt("EXTRA_STATE_SCROLL_TOP", scrollTop);
        // The list's own state covers group expansion, and the boolean records whether the first
        // load has already happened.
        outState.putParcelable("EXTRA_STATE_EXPAND", mExpListContent.onSaveInstanceState());
        outState.putBoolean("EXTRA_STATE_FIRST_LOAD", mStateIsFirstTimeLoaded);
    }

    public CompetitionFixturesLoaderTask getLoaderTask() {
        FragmentManager fragmentManager = getFragmentManager();
        // Returns null when the fragment is detached, and also when no fragment carries the tag; a
        // fragment of another type under that tag makes the cast throw.
        if (null == fragmentManager) return null;
        return (CompetitionFixturesLoaderTask) fragmentManager.findFragmentByTag("FixturesLoaderTask");
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
        // Deliveries that arrive after the fragment has lost its activity are dropped, since
        // starting an action mode needs the activity.
        if (null == getActivity()) return;
        if (null != data) {
            ItemFixturesData fixturesData = (ItemFixturesData) data;
            mData = fixturesData.fixtures;
            mCurrentFixturesIndex = fixturesData.currentFixtureIndex;
            JsonRoundHeader header = fixturesData.header;
            if (null != header) {
                // Keeps the season of the delivered round header; without a header, the earlier
                // season id stays.
                this.mSeasonId = header.seasonId;
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

            // Runs on every delivery, not only the first, so the match flags and the action mode
            // follow the newly delivered items.
            restoreActionModeState();

            if (firstDataPending) {
                firstDataPending = false;
                if (!mStateIsFirstTimeLoaded) {
                    mStateIsFirstTimeLoaded = true;
                    // gotoCurrentFixtures posts its runnable before the initial scroll runnable is
                    // posted, so the two run in that order on the UI thread, after layout.
                    gotoCurrentFixtures();
                    mExpListContent.post(new FixturesInitialScrollRunnable(this));
                } else {
                    if (null != restoredExpandState) mExpListContent.onRestoreInstanceState(restoredExpandState);
                    if (-1 != restoredFirstVisible) {
                        if (-1 == restoredScrollTop) {
                            restoredScrollTop = 0;
                        }
                        // Applied at once rather than posted; saved values of 12 and -40, for
                        // example, put row 12 forty pixels above the top of the list. Resetting
                        // the row value afterwards marks the saved position as used.
                        mExpListContent.setSelectionFromTop(restoredFirstVisible, restoredScrollTop);
                        restoredFirstVisible = -1;
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveDataFailed() {
    }

    /**
     * Clears the current match, then walks every match in every fixture. It flags only the match
     * whose id equals the one the task stores for this page and clears the flag on all others. If
     * a match is found and no action mode is running, one is started. The found match, or null if
     * none matched, is then written back to the task. Without a loader task nothing changes.
     */
    protected void restoreActionModeState() {
        CompetitionFixturesLoaderTask loaderTask = getLoaderTask();
        if (null == loaderTask) return;
        mCurrentActionModeMatch = null;
        ItemRoundMatch loaderMatch = loaderTask.getCurrentActionModeMatch(mPageId);
        for (int i = 0; i < mData.size(); i++) {
            ArrayList<ItemRoundMatch> matches = mData.get(i).matches;
            for (int j = 0; j < matches.size(); j++) {
                ItemRoundMatch match = matches.get(j);
                if (null != loaderMatch && loaderMatch.id == match.id) {
                    match.isActionModeActivated = true;
                    mCurrentActionModeMatch = match;
                } else {
                    match.isActionModeActivated = false;
                }
            }
        }
        if (null == mActionModeMatch && null != mCurrentActionModeMatch) {
            mActionModeMatch = ((ActionBarActivity) getActivity()).startSupportActionMode(mActionModeMatchCallback);
        }
        loaderTask.setCurrentActionModeMatch(mPageId, mCurrentActionModeMatch);
    }

    @Override
    public void setLoaderActionModeMatch(ItemRoundMatch match) {
        // Returns with no effect when no loader task is registered; otherwise stores
        // mCurrentActionModeMatch for this page in the task.
        CompetitionFixturesLoaderTask loaderTask = getLoaderTask();
        if (null == loaderTask) return;
        loaderTask.setCurrentActionModeMatch(mPageId, mCurrentActionModeMatch);
    }

    @Override
    public void requestFavoriteCallback() {
    }

    public void expandAllList() {
        // Both list methods hand the current first visible position to Helper, so they require
        // getLoaderFragmentView to have created the list.
        Helper.expandAllList(mExpListContent, mAdapter, -1, mExpListContent.getFirstVisiblePosition());
    }

    public void collapseAllList() {
        Helper.collapseAllList(mExpListContent, mAdapter, -1, mExpListContent.getFirstVisiblePosition());
    }

    public void gotoCurrentFixtures() {
        // Does nothing before the view and adapter exist; otherwise it posts, so the scroll
        // happens after the list has laid out its rows.
        if (null == mExpListContent || null == mAdapter) return;
        mExpListContent.post(new CurrentFixturesScrollRunnable(this));
    }

    @Override
    public void roundNofifyDataSetChanged() {
        if (null != mAdapter) mAdapter.notifyDataSetChanged();
    }

}
