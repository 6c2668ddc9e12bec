package com.valrario.soccer.base;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.facebook.UiLifecycleHelper;
import com.valrario.soccer.R;
import com.valrario.soccer.data.db.DBHelper;

/**
 * base fragment. Getting instance of DBHelper is implemented
 *
 */
public abstract class AbstractBaseFragment extends Fragment {

    private ActionBar actionBar;
    private boolean firstResumeDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an ActionBarActivity. The action bar is read once here,
        // so getActionBar returns this cached value and null before onCreate.
        actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checked on attach, which runs before onCreate, so the casts to AbstractBaseActivity in
        // getDBHelper and getFacebookUiHelper hold while attached.
        if (!(activity instanceof AbstractBaseActivity)) {
            throw new ClassCastException(
                    "AbstractBaseFragment must use with AbstractBaseActivity");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only below API 11 is the view background set here; newer levels leave it untouched. The
        // TypedArray is recycled once its single color is read.
        if (Build.VERSION.SDK_INT < 11) {
            // themed background attribute, falling back to the default background color
            int[] attrs = new int[] { R.attr.fragmentBackgroundColor };
            TypedArray a = getActivity().obtainStyledAttributes(attrs);

            view.setBackgroundDrawable(new ColorDrawable(a.getColor(0, getResources()
                    .getColor(R.color.fragment_background_default))));
            a.recycle();
        }
    }

    /**
     * return the DBHelper instance held by the hosting activity, or null if not attached.
     */
    public DBHelper getDBHelper() {
        return getActivity() == null ? null : ((AbstractBaseActivity) getActivity()).getDBHelper();
    }

    /**
     * return the UiLifecycleHelper instance held by the hosting activity, or null if not attached.
     */
    public UiLifecycleHelper getFacebookUiHelper() {
        return getActivity() == null ? null : ((AbstractBaseActivity) getActivity())
                .getFacebookUiHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag belongs to this instance, so onFirstResume runs once per instance, and a
        // recreated fragment runs it again.
        if (!firstResumeDone) {
            onFirstResume();
            firstResumeDone = true;
        }
    }

    /**
     * override this to do something when onResume is called. This only do once
     */
    public void onFirstResume() {
    }

    protected ActionBar getActionBar() {
        return actionBar;
    }

}
