/*
 * Loader activity whose content is a single fragment placed under TAG_LOADER_FRAGMENT into
 * getContentLayoutId(). Content counts as showing as soon as that fragment exists. Adding it is
 * postponed while state is saved and replayed on the next fragment resume.
 */
package com.valrario.soccer.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

public abstract class AbstractLoaderFragmentActivity extends AbstractLoaderActivity {

    protected static final String TAG_LOADER_FRAGMENT = "TAG_LOADER_FRAGMENT";

    /**
     * Cached fragment, looked up again by tag in addFragment and reinitLoaderFragment, and in
     * getFragment when it is null.
     */
    private Fragment loaderFragment;
    private boolean addFragmentPending = false;

    /**
     *  UI STUFF
     */

    @Override
    protected void onResumeFragments() {
        // Runs after the base class, which may already have refreshed or rescheduled.
        super.onResumeFragments();
        if (addFragmentPending) {
            logDebug("resume add fragment");
            addFragmentPending = false;
            addFragment();
        }
    }

    @Override
    public void onCreateStaticLoaderFragment() {
        addFragment();
    }

    @Override
    protected final void reinitLoaderFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // The old fragment is removed first, in a transaction of its own, so that its onDestroy
        // unregisters its page id before the new fragment registers the same id; then the new one
        // is put under the same tag. refreshForceInitNewLoader reaches this only after its
        // state-saved check.
        loaderFragment = supportFragmentManager.findFragmentByTag(TAG_LOADER_FRAGMENT);
        if (loaderFragment != null) {
            supportFragmentManager.beginTransaction().remove(loaderFragment).commitNow();
        }
        loaderFragment = initFragment();
        fragmentTransaction.replace(getContentLayoutId(), loaderFragment, TAG_LOADER_FRAGMENT);
        fragmentTransaction.commit();
        removePlaceholder();
    }

    /**
     * A fragment found under the tag, for example after recreation, is kept and no new one is
     * created; the placeholder is removed either way.
     */
    public void addFragment() {
        if (!isStateAlreadySaved()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            loaderFragment = supportFragmentManager.findFragmentByTag(TAG_LOADER_FRAGMENT);
            if (loaderFragment == null) {
                loaderFragment = initFragment();
                fragmentTransaction.replace(getContentLayoutId(), loaderFragment, TAG_LOADER_FRAGMENT);
            }
            fragmentTransaction.commit();
            removePlaceholder();
        }
        else {
            logDebug("postpone add fragment");
            addFragmentPending = true;
        }
    }

    public abstract Fragment initFragment();
    public abstract int getContentLayoutId();

    /**
     * CHECK CONTENT METHODS
     */

    @Override
    public boolean isContentShowing() {
        return getFragment() != null;
    }

    /**
     *   ON FRAGMENT METHODS
     */

    public AbstractLoaderFragment getFragment() {
        if (loaderFragment == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager != null) {
                loaderFragment = supportFragmentManager.findFragmentByTag(TAG_LOADER_FRAGMENT);
            }
        }
        return (AbstractLoaderFragment) loaderFragment;
    }

    /**
     *  LOGGING METHODS
     */

    private void logDebug(String message) {
        Log.d("loader_AbsLoaderFragmentActivity", message);
    }

}
