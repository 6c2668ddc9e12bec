/*
 * Shows videos for one competition, or under the livescores title when no competition id is given,
 * and tells the host activity each time a delivery succeeds. The activity must implement
 * OnVideoLoadFinishedListener, which onAttach checks.
 */
package com.valrario.soccer.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valrario.soccer.R;
import com.valrario.soccer.data.db.DBManager;

public class GlobalVideoFragment extends BaseVideoFragment {

    private int competitionId;
    private OnVideoLoadFinishedListener listener;

    @Override
    public Fragment newInstance(String pageId, Bundle args) {
        GlobalVideoFragment fragment = new GlobalVideoFragment();
        fragment.setArguments(setDefaultArguments(pageId, args));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing key gives -1; with no arguments at all, the field stays 0, which takes the
        // database branch in getDetailedTitle.
        if (null != args) competitionId = args.getInt("EXTRA_COMPETITION_ID", -1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (OnVideoLoadFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnVideoLoadFinishedListener");
        }
    }

    @Override
    protected String getDetailedTitle() {
        String title;
        if (-1 == competitionId) {
            title = getString(R.string.livescores);
        } else {
            title = DBManager.getCompetitionNameByCompId(getActivity(), getDBHelper(), competitionId);
        }
        return title;
    }

    @Override
    public void onReceiveDataSuccessed(Object data) {
        super.onReceiveDataSuccessed(data);
        // The base class handles the data first, and only then is the activity told; the listener
        // was captured in onAttach.
        listener.onVideoLoadFinished();
    }

    public interface OnVideoLoadFinishedListener {

        public void onVideoLoadFinished();
    }

}
