/*
 * Sends one Google Analytics screen view on every onStart, through the tracker held by
 * BaseApplication, labelled by PrettyClassNameHelper after the concrete subclass.
 */
package com.valrario.soccer.base;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.helper.PrettyClassNameHelper;

/**
 * Activity without action bar that reports its screen to Google Analytics when it starts.
 */
public abstract class AbstractAnalyticsNoActionBarActivity extends FragmentActivity {

    @Override
    protected void onStart() {
        super.onStart();

        Tracker tracker = ((BaseApplication) getApplication()).getTracker();
        // The name is set on the tracker before the hit is built, so the screen view carries it.
        tracker.setScreenName(PrettyClassNameHelper.getScreenLabel(getClass()));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
