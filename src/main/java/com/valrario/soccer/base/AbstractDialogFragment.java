package com.valrario.soccer.base;

import android.support.v4.app.DialogFragment;

import com.valrario.soccer.data.db.DBHelper;

public abstract class AbstractDialogFragment extends DialogFragment {
    /**
     * A retained instance keeps this flag across configuration changes, so it does not run
     * onFirstResume again.
     */
    private boolean firstResumeDone = false;

    /**
     * return the DBHelper instance held by the hosting activity, or null if not attached.
     */
    public DBHelper getDBHelper() {
        // Assumes an AbstractBaseActivity host; nothing in this class checks that on attach.
        return getActivity() == null ? null : ((AbstractBaseActivity) getActivity()).getDBHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onSecondResume runs on every resume after the first, not only the second.
        if (!firstResumeDone) {
            onFirstResume();
            firstResumeDone = true;
        } else {
            onSecondResume();
        }
    }

    /**
     * override this to do something when onResume is called. This only do once
     */
    public void onFirstResume() {
    }

    /**
     * override this to do something when onResume is called. This only called when onResume called
     * after first time.
     */
    public void onSecondResume() {
    }

    @Override
    public void onDestroyView() {
        // keep a retained dialog from being dismissed when its view is destroyed
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }
}
