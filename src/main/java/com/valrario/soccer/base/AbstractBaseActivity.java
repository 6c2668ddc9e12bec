/*
 * Gives every action bar screen the same setup and lifecycle handling. onCreate fixes the font
 * scale and theme before the window exists, then builds the action bar from the subclass's name
 * and root level. It also starts FirstLoadActivity for a result when the first init is incomplete.
 * The firstLoadPending flag, saved across recreation, holds back the resume hooks until
 * onActivityResult clears it. Each lifecycle callback is forwarded to the Facebook
 * UiLifecycleHelper, and the database helper is opened on first use and closed in onDestroy.
 */
package com.valrario.soccer.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.FirstLoadActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestCode;
import com.valrario.soccer.SettingsActivity;
import com.valrario.soccer.ThemeManager;
import com.valrario.soccer.ThemeManager.ActionBarStyle;
import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.helper.PrettyClassNameHelper;
import com.valrario.soccer.helper.ReferrerManager;

/**
 * Base of every action bar activity. It applies the user's theme, holds the action bar, a handler,
 * the default preferences, the database helper and the Facebook lifecycle helper, and sends the
 * user to FirstLoadActivity until the first init has completed.
 * <p>
 * Resume hooks: onResume calls onFirstResume the first time and onSecondResume after that;
 * onResumeFragments, which runs after onResume, calls onFirstResumeFragments and
 * onSecondResumeFragments the same way. While FirstLoadActivity is pending no hook runs, so the
 * first hooks run on the first resume after the first init has completed.
 */
public abstract class AbstractBaseActivity extends ActionBarActivity {

    /**
     * Bundle key under which firstLoadPending survives recreation, so a recreated activity doesn't
     * start a second FirstLoadActivity.
     */
    private static final String STATE_FIRST_LOAD_PENDING = "STATE_FIRST_LOAD_PENDING";

    protected ActionBar mActionBar;
    protected Handler mHandler;
    protected SharedPreferences mDefaultPrefs;

    private DBHelper dbHelper;
    private UiLifecycleHelper facebookUiHelper;

    /**
     * Set in onSaveInstanceState and cleared in both resume callbacks.
     */
    private boolean stateAlreadySaved = false;
    private boolean firstLoadPending = false;
    /**
     * These are per instance, so a recreated activity runs its first hooks again.
     */
    private boolean firstResumeDone = false;
    private boolean firstResumeFragmentsDone = false;

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The font scale is set first so that views inflated for this activity already use it.
        applyFontSize(this);
        // The theme must be set before super.onCreate so the window and the action bar use it.
        setTheme(ThemeManager.getUserPreferTheme(this, getActionBarStyle()));
        super.onCreate(savedInstanceState);

        // Window features are requested before the action bar is first read.
        int windowFeature = getWindowFeature();
        // -1 means none; the feature has to be requested before any content is set.
        if (windowFeature != -1) {
            supportRequestWindowFeature(windowFeature);
        }

        mHandler = new Handler();
        mDefaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // No session callback is given; subclasses reach the helper through getFacebookUiHelper.
        facebookUiHelper = new UiLifecycleHelper(this, null);
        facebookUiHelper.onCreate(savedInstanceState);

        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(getActivityName());
            // Root screens get no Up arrow, in line with onOptionsItemSelected, which finishes
            // only non-root screens.
            mActionBar.setDisplayHomeAsUpEnabled(!isRootLevelActivity());
        }

        if (savedInstanceState != null) {
            // Defaults to false when the key is absent.
            firstLoadPending = savedInstanceState.getBoolean(STATE_FIRST_LOAD_PENDING, false);
        }

        // First application init procedure not yet performed. A restored activity whose first
        // load is still pending waits for the result of the one already started.
        if (!firstLoadPending && !PrefsManager.isFirstInitCompleted(this)) {
            // For example, on a first launch with the init incomplete, pending becomes true here,
            // and both resume callbacks skip their hooks until the result comes back.
            firstLoadPending = true;
            startActivityForResult(new Intent(this, FirstLoadActivity.class),
                    RequestCode.REQUEST_FIRST_LOAD);
        }
    }

    /**
     * Applies the font size chosen in the settings (PREF_FONT_SIZE, in percent) as the font scale
     * of the context's resources. Called before content is inflated.
     */
    @SuppressWarnings("deprecation")
    public static void applyFontSize(Context context) {
        // Defaults to 100 when nothing is stored.
        int size = PreferenceManager.getDefaultSharedPreferences(context).getInt(SettingsActivity.PREF_FONT_SIZE, 100);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Only 85, 115 and 130 map to the small, large and extra large scales; 100, or any other
        // stored value such as 90, gives normal.
        configuration.fontScale = size == 85 ? SettingsActivity.FONT_SIZE_SMALL : size == 115 ? SettingsActivity.FONT_SIZE_LARGE
                : size == 130 ? SettingsActivity.FONT_SIZE_X_LARGE : SettingsActivity.FONT_SIZE_NORMAL;
        // The copy is written back into the context's own Resources, so later lookups through them
        // use the new scale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    protected void onStart() {
        super.onStart();

        Tracker tracker = ((BaseApplication) getApplication()).getTracker();
        tracker.setScreenName(PrettyClassNameHelper.getScreenLabel(getClass()));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any resume means fragment commits are allowed again.
        stateAlreadySaved = false;
        facebookUiHelper.onResume();
        ReferrerManager.onResume(this);

        // For example, FirstLoadActivity returns, onActivityResult clears pending, and then
        // onResume runs, so onFirstResume fires on that resume and not on any earlier one.
        if (!firstLoadPending) {
            if (!firstResumeDone) {
                firstResumeDone = true;
                onFirstResume();
            }
            else {
                onSecondResume();
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared in both resume callbacks so the flag is already false when either set of hooks
        // runs.
        stateAlreadySaved = false;

        if (!firstLoadPending) {
            if (!firstResumeFragmentsDone) {
                firstResumeFragmentsDone = true;
                onFirstResumeFragments();
            }
            else {
                onSecondResumeFragments();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        facebookUiHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        facebookUiHelper.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateAlreadySaved = true;
        facebookUiHelper.onSaveInstanceState(outState);
        // Stored after super so that a restored instance knows a FirstLoadActivity result is still
        // due.
        outState.putBoolean(STATE_FIRST_LOAD_PENDING, firstLoadPending);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        facebookUiHelper.onDestroy();

        // Each getHelper is matched by one close.
        if (dbHelper != null) {
            // Nulled so that a later getDBHelper call gets and tracks a new helper instead of the
            // closed one.
            dbHelper.close();
            dbHelper = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookUiHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RequestCode.REQUEST_FIRST_LOAD) {
            // Cleared whatever the result, so if the activity stays, the hooks run from its next
            // resume.
            firstLoadPending = false;
            // FirstLoadActivity returns RESULT_OK only when the init has completed; otherwise the
            // user left it (exit button or back), so this activity closes as well.
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // [Up] leaves a screen that is not at the root level.
        if (item.getItemId() == android.R.id.home && !isRootLevelActivity()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ------------------------------------------------------------------------
    // Hooks
    // ------------------------------------------------------------------------

    /**
     * Called from the first onResume only.
     */
    protected void onFirstResume() {
    }

    /**
     * Called from every onResume after the first one.
     */
    protected void onSecondResume() {
    }

    /**
     * Called from the first onResumeFragments only, after onFirstResume.
     */
    protected void onFirstResumeFragments() {
    }

    /**
     * Called from every onResumeFragments after the first one, after onSecondResume.
     */
    protected void onSecondResumeFragments() {
    }

    // ------------------------------------------------------------------------
    // To override methods
    // ------------------------------------------------------------------------

    public abstract String getActivityName();

    /**
     * Screens at the root level have no [Up] that finishes them.
     */
    public abstract boolean isRootLevelActivity();

    protected ActionBarStyle getActionBarStyle() {
        // By default the user's preferred action bar style is passed to ThemeManager; subclasses
        // return another style to force one.
        return ActionBarStyle.USER_PREFERENCE;
    }

    /**
     * A window feature to request in onCreate, or -1 for none.
     */
    protected int getWindowFeature() {
        return -1;
    }

    // ------------------------------------------------------------------------
    // Getters
    // ------------------------------------------------------------------------

    public DBHelper getDBHelper() {
        // The helper is got only on the first call, so an activity that never uses the database
        // never opens or closes one.
        if (dbHelper == null) {
            dbHelper = DBHelper.getHelper(this);
        }
        return dbHelper;
    }

    public UiLifecycleHelper getFacebookUiHelper() {
        return facebookUiHelper;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * True between onSaveInstanceState and the next resume, when fragment transactions can no
     * longer be committed.
     */
    public boolean isStateAlreadySaved() {
        return stateAlreadySaved;
    }

    /**
     * The themed activity logo.
     */
    public Drawable getLogoDrawable() {
        // Reads the theme's ssLogoDrawable attribute, and the array is recycled as soon as the
        // drawable is taken.
        final TypedArray ta = obtainStyledAttributes(new int[]{R.attr.ssLogoDrawable});
        Drawable logo = ta.getDrawable(0);
        ta.recycle();
        // Themes without the attribute fall back to the plain logo, the same one
        // getLogoDrawableFull always returns.
        if (logo == null) {
            logo = getResources().getDrawable(R.drawable.logo);
        }
        return logo;
    }

    /**
     * The full application logo.
     */
    public Drawable getLogoDrawableFull() {
        return getResources().getDrawable(R.drawable.logo);
    }
}
