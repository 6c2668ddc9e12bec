/*
 * Adds two things to the framework PreferenceActivity: a style layered over every theme resource
 * the activity applies, and a Google Analytics screen view on every onStart, labelled after the
 * concrete subclass.
 */
package com.valrario.soccer.base;

import android.content.res.Resources;
import android.preference.PreferenceActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.helper.PrettyClassNameHelper;

/**
 * Preference activity that reports its screen to Google Analytics when it starts.
 */
public abstract class AbstractAnalyticsPreferenceActivity extends PreferenceActivity {

    /** The app's AppCompat themes switch the window's bar off; these framework screens keep it. */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // Applied after super with force set, so the style's attributes replace those of the theme
        // just applied instead of only filling gaps.
        theme.applyStyle(R.style.PreferenceWindowActionBar, true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Tracker tracker = ((BaseApplication) getApplication()).getTracker();
        // getClass() is the subclass, so each settings screen reports under its own label.
        tracker.setScreenName(PrettyClassNameHelper.getScreenLabel(getClass()));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
