package com.valrario.soccer.base;

import android.preference.PreferenceActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.helper.PrettyClassNameHelper;

/**
 * Preference activity that reports its screen to Google Analytics when it starts.
 */
public abstract class AbstractAnalyticsPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onStart() {
        super.onStart();

        Tracker tracker = ((BaseApplication) getApplication()).getTracker();
        tracker.setScreenName(PrettyClassNameHelper.getScreenLabel(getClass()));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
