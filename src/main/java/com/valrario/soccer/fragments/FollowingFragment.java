/*
 * Shows followed items in a swipe-to-dismiss list with undo, and lets the user enter an edit
 * action mode. The host activity must implement OnFollowingCompetitionActionListener. onAttach
 * captures it, and the view setup hands it, together with the clickable flag from the arguments,
 * to the adapter. Pending undo is discarded when the fragment pauses, and the action mode is
 * tracked so that a new mode replaces the old one.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrario.android.DismissableListView;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.base.AbstractLoaderFragment;
import com.valrario.soccer.item.ItemFollowing;

import unnamed.FollowingActionModeCallback;

public class FollowingFragment extends AbstractLoaderFragment {

    /**
     * Argument key for the clickable flag; when it is absent, the list stays clickable.
     */
    public static final String EXTRA_LIST_CLICKABLE = "EXTRA_LIST_CLICKABLE";

    private DismissableListView listView;
    private FollowingAdapter adapter;
    private boolean clickable = true;
    private ItemFollowing data;
    private OnFollowingCompetitionActionListener actionListener;
    /**
     * The current edit action mode, or null; it can also be set from other classes through
     * setActionMode.
     */
    private ActionMode actionMode;
    private ActionMode.Callback actionModeCallback = new FollowingActionModeCallback(this);

    /**
     * These static accessors give other classes access to the private adapter and action mode of a
     * given instance.
     */
    public static FollowingAdapter getAdapter(FollowingFragment fragment) {
        return fragment.adapter;
    }

    public static void setActionMode(FollowingFragment fragment, ActionMode mode) {
        fragment.actionMode = mode;
    }

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        FollowingFragment fragment = new FollowingFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments or no key, clickable stays true.
        if (null != args) clickable = args.getBoolean(EXTRA_LIST_CLICKABLE, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, with a message naming the
            // activity, rather than at first use.
            actionListener = (OnFollowingCompetitionActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFollowingCompetitionActionListener");
        }
    }

    @Override
    public View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_following, null);

        // Get ListView object from xml
        listView = (DismissableListView) rootView.findViewById(R.id.list);
        // onAttach runs before the view is created, so the listener handed to the adapter is
        // already set.
        adapter = new FollowingAdapter(getActivity(), getFragmentManager(), listView, clickable, actionListener);
        listView.setAdapter(adapter);
        listView.setUndoHideDelay(3000);
        // Misc Setup
        listView.setRequireTouchBeforeDismiss(true);
        listView.setUndoStyle(DismissableListView.UndoStyle.SINGLE_POPUP);
        listView.enableSwipeToDismiss();
        listView.setSwipeDirection(DismissableListView.SwipeDirection.START);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on pause so that no undo stays pending while the fragment is not in front.
        if (null != listView) listView.discardUndo();
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
        if (null != data) {
            this.data = (ItemFollowing) data;
            adapter.setData(this.data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReceiveDataFailed() {
    }

    public void startActionModeEdit() {
        // Finishing the running mode first means that starting edit mode here never leaves an
        // earlier mode open.
        if (null != actionMode) actionMode.finish();
        actionMode = ((ActionBarActivity)getActivity()).startSupportActionMode(actionModeCallback);
    }

    public void updateViewInformation() {
        // Before the view exists, the adapter is null and this does nothing.
        if (null != adapter) adapter.notifyDataSetChanged();
    }

    public void discardUndo() {
        if (null != listView) listView.discardUndo();
    }

    /**
     * The host activity implements this, and the adapter receives it along with a competition's
     * id, name, default season id and season name.
     */
    public interface OnFollowingCompetitionActionListener {
        public void onFollowingCompClicked(int compId, String compName, int defaultSeasonId, String seasonName);
    }

}
