/*
 * Base activity that drives a screen from a loader task kept as a headless fragment under
 * getLoaderTaskTag(), shows progress, empty or failed placeholders in the loaderContainer frame,
 * and refreshes data on a timer. On the first fragment resume it adds the task, schedules the auto
 * refresh and asks the subclass to put content in place. Later resumes either refresh at once or
 * reschedule, according to how long ago data was last requested. Loader callbacks choose between
 * placeholder and content through isContentShowing(). Fragment transactions tried after state is
 * saved are postponed with two flags and replayed in onSecondResumeFragments.
 */
package com.valrario.soccer.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.Analytics;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.R;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.loader.AbstractLoaderTask;

import unnamed.AutoRefreshRunnable;
import unnamed.FailedRetryClickListener;

/**
 * Subclasses must call setContentView with a layout holding a FrameLayout with id loaderContainer.
 * The optional actionBarProgressBar is used only while a refresh runs with content already
 * visible.
 */
public abstract class AbstractLoaderActivity extends AbstractSearchableActivity implements AbstractLoaderTask.OnLoaderStateListener, AbstractLoaderTask.OnLoadingDataListener {

    /**
     * The single placeholder currently attached to loaderContainer, or null; showPlaceholder swaps
     * it and removePlaceholder detaches it.
     */
    private View placeholderView;
    private FrameLayout loaderContainer;
    private ProgressBar actionBarProgressBar;

    /**
     * One runnable instance is kept, so removeCallbacks in removeAutoRefresh cancels whatever
     * scheduleAutoRefresh posted.
     */
    private Runnable autoRefreshRunnable;
    /**
     * Set when work was refused because state was saved, and replayed in onSecondResumeFragments.
     * There refreshForceInitPending wins and clears both flags, because a forced re-init rebuilds
     * the task as well.
     */
    private boolean refreshForceInitPending = false;
    private boolean reinitLoaderPending = false;

    public AbstractLoaderActivity() {
        autoRefreshRunnable = new AutoRefreshRunnable(this);
    }

    /**
     *  UI STUFF
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logActivityEvent("onCreate");
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        actionBarProgressBar = (ProgressBar) findViewById(R.id.actionBarProgressBar);
        // A view of another type raises ClassCastException from the cast, and a missing id gives
        // null; both end in the same exception with a readable message.
        try {
            loaderContainer = (FrameLayout) findViewById(R.id.loaderContainer);
            if (loaderContainer == null) {
                throw new ClassCastException("Loader activity must contain Framelayout with id 'loaderContainer'");
            }
        }
        catch (ClassCastException exception) {
            throw new ClassCastException("Loader activity must contain Framelayout with id 'loaderContainer'");
        }
    }

    /**
     * Order matters: the progress placeholder goes up first, the task is added, addAutoRefresh
     * posts after the full interval (delay 0), and only then is content created. If content is
     * already showing at that point, the placeholder is taken down again.
     */
    @Override
    public void onFirstResumeFragments() {
        super.onFirstResumeFragments();
        showProgressPlaceholder();

        initLoaderTask();

        addAutoRefresh();
        if (loaderContainer != null) {
            onCreateStaticLoaderFragment();
            if (isContentShowing()) {
                removePlaceholder();
            }
        }
    }

    /**
     * delay is the time since the last data request. With an interval of 60000 ms and 20000 ms
     * elapsed, scheduleAutoRefresh posts the refresh after 40000 ms; with 70000 ms elapsed it
     * refreshes at once. An interval or timestamp of -1 skips both.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        AbstractLoaderTask loaderTask = getBaseLoaderTask();
        if (loaderTask != null) {
            long lastLoadTimestamp = loaderTask.getLastDataRequestTimestamp();
            long timestamp = DateTimeHelper.getCurrentTimestamp();
            long autoRefreshInterval = getAutoRefreshInterval();
            if (autoRefreshInterval != -1 && lastLoadTimestamp != -1) {
                long delay = timestamp - lastLoadTimestamp;
                if (delay > autoRefreshInterval) {
                    refresh();
                }
                else {
                    scheduleAutoRefresh(delay);
                }
            }
        }
    }

    @Override
    public void onSecondResumeFragments() {
        super.onSecondResumeFragments();
        if (refreshForceInitPending) {
            refreshForceInitPending = false;
            reinitLoaderPending = false;
            refreshForceInitNewLoader();
        }
        else if (reinitLoaderPending) {
            reinitLoaderPending = false;
            reinitLoaderTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeAutoRefresh("onPause");
    }

    /**
     * Unregisters the page id that onLoaderCreated registered; with a null or empty page id
     * nothing was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
            if (baseLoaderTask != null) {
                baseLoaderTask.unRegisterListener(pageId);
            }
        }
    }

    /**
     *  UI LOADER ACTIVITY METHODS
     */

    public abstract boolean isContentShowing();

    /**
     * Called for usable data from cache or network. onReceiveDataFailed follows a failed load or
     * unusable data, after the matching placeholder is shown.
     */
    public abstract void onReceiveDataSuccessed(Object data);
    public abstract void onReceiveDataFailed();

    public abstract String getLoaderTaskTag();
    /**
     * Creates the task fragment that initLoaderTask and reinitLoaderTask add under
     * getLoaderTaskTag().
     */
    public abstract AbstractLoaderTask initNewLoader();

    /**
     * Puts the content (the loader fragment or the pager) in place; called on the first resume of
     * the fragments and when the loader is re-initialised.
     */
    public abstract void onCreateStaticLoaderFragment();

    /**
     * The default null keeps onLoaderCreated from registering or requesting anything; subclasses
     * return an id to take part.
     */
    public String getPageId() {
        return null;
    }

    /**
     *  ON LOADER TASK & LOADER RELATED METHODS
     */

    public AbstractLoaderTask getBaseLoaderTask() {
        return (AbstractLoaderTask) getSupportFragmentManager().findFragmentByTag(getLoaderTaskTag());
    }

    /**
     * Called by the task once it exists; registers this activity for the page id and starts the
     * request with false as the second argument.
     */
    @Override
    public void onLoaderCreated() {
        String pageId = getPageId();
        if (!TextUtils.isEmpty(pageId)) {
            AbstractLoaderTask baseLoaderTask = getBaseLoaderTask();
            if (baseLoaderTask != null) {
                baseLoaderTask.registerListener(pageId, this);
                baseLoaderTask.initRequest(pageId, false);
            }
        }
    }

    /**
     * Adds a task only when none is found under the tag, so a task kept across recreation is
     * reused.
     */
    public void initLoaderTask() {
        if (getBaseLoaderTask() == null) {
            getSupportFragmentManager().beginTransaction().add(initNewLoader(), getLoaderTaskTag()).commit();
        }
    }

    /**
     * Replaces the task with a new one in one transaction. An IllegalStateException from the
     * commit is caught, the retry flag is set and an analytics event is sent. When state is
     * already saved, the commit is not attempted and the work is only postponed.
     */
    protected void reinitLoaderTask() {
        if (!isStateAlreadySaved()) {
            AbstractLoaderTask oldLoaderTask = getBaseLoaderTask();
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (oldLoaderTask != null) {
                    transaction.remove(oldLoaderTask);
                }
                transaction.add(initNewLoader(), getLoaderTaskTag());
                transaction.commit();
                // Run now, so fragments created right after this find the new task.
                getSupportFragmentManager().executePendingTransactions();
            }
            catch (IllegalStateException exception) {
                logActivityEvent("ISE: postpone reinitLoaderTask()");
                reinitLoaderPending = true;
                Tracker tracker = ((BaseApplication) getApplication()).getTracker();
                String debugTag = Analytics.getDebugTag(this);
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(debugTag, "ISE");
                String label = "AbsLoaderActivity, reinitLoaderTask(), IllegalStateException";
                builder.setLabel(label);
                tracker.send(builder.build());
            }
        }
        else {
            reinitLoaderPending = true;
            logActivityEvent("state already saved: postpone reinitLoaderTask()");
        }
    }

    protected abstract void reinitLoaderFragment();

    /**
     * Tears down and rebuilds both task and content. A root level activity is first removed from
     * the application's loaded set by page id, then task and content are recreated, and the
     * placeholder is removed if content shows.
     */
    @SuppressLint("NewApi")
    public void refreshForceInitNewLoader() {
        if (!isStateAlreadySaved()) {
            logActivityEvent("refreshForceInitNewLoader");

            if (isRootLevelActivity()) {
                ((BaseApplication) getApplication()).removeLoadedActivity(getPageId());
            }

            reinitLoaderTask();
            reinitLoaderFragment();
            if (isContentShowing()) {
                removePlaceholder();
            }
        }
        else {
            logActivityEvent("postpone: refreshForceInitNewLoader");
            refreshForceInitPending = true;
        }
    }

    /**
     * Cancels the pending timer before asking the task to refresh; onRefreshQueueFinished
     * schedules the next one.
     */
    public void refresh() {
        removeAutoRefresh("refresh");
        AbstractLoaderTask loaderTask = getBaseLoaderTask();
        if (loaderTask != null) {
            loaderTask.refresh();
        }
    }

    /**
     * With content visible only the action bar spinner is shown, so the content stays readable;
     * otherwise the full progress placeholder is used.
     */
    @Override
    public void onRefreshStarted() {
        if (isContentShowing()) {
            showActionBarProgressBar();
        }
        else {
            showProgressPlaceholder();
        }
    }

    @Override
    public void onRefreshQueueFinished() {
        hideActionBarProgressBar();
        addAutoRefresh();
    }

    /**
     * The default rule is non-null only; subclasses may reject empty results, which then get the
     * empty placeholder.
     */
    public boolean isDataUsable(Object requestData) {
        return requestData != null;
    }

    @Override
    public final void onLoadStarted() {
        if (!isContentShowing()) {
            showProgressPlaceholder();
        }
    }

    @Override
    public final void onLoadSuccessed(Object requestData) {
        processLoadedData(requestData);
    }

    /**
     * Cached data is handled like fresh data here; the load timestamp is not used.
     */
    @Override
    public final void onLoadFromCache(Object requestData, long loadTimestamp) {
        processLoadedData(requestData);
    }

    /**
     * The failed placeholder is shown only when no content is on screen, so a failed refresh
     * leaves old data in place.
     */
    @Override
    public final void onLoadFailed() {
        if (!isContentShowing()) {
            showFailedPlaceholder();
        }
        onReceiveDataFailed();
    }

    private void processLoadedData(Object requestData) {
        if (isDataUsable(requestData)) {
            onReceiveDataSuccessed(requestData);
        }
        else {
            showEmptyPlaceholder();
            onReceiveDataFailed();
        }
    }

    /**
     *  AUTO REFRESH RELATED METHODS
     */

    public long getAutoRefreshInterval() {
        return -1;
    }

    private void addAutoRefresh() {
        scheduleAutoRefresh(0);
    }

    /**
     * delay is the time already elapsed, so the post waits for the rest of the interval. Any
     * earlier post is removed first, keeping at most one pending, and nothing is posted once state
     * is saved.
     */
    private void scheduleAutoRefresh(long delay) {
        if (!isStateAlreadySaved() && getAutoRefreshInterval() > 0) {
            delay = getAutoRefreshInterval() - delay;
            removeAutoRefresh("addAutoRefresh");
            mHandler.postDelayed(autoRefreshRunnable, delay);
            logActivityEvent("addAutoRefresh: " + delay);
        }
    }

    // Cancels any pending auto refresh; the reason is only logged
    private void removeAutoRefresh(String reason) {
        logActivityEvent("removeAutoRefresh " + reason);
        mHandler.removeCallbacks(autoRefreshRunnable);
    }

    /**
     *  UI LOADING PLACEHOLDERS METHODS
     */

    public void removePlaceholder() {
        if (loaderContainer != null && placeholderView != null) {
            loaderContainer.removeView(placeholderView);
            placeholderView = null;
        }
    }

    /**
     * Replaces any current placeholder and adds the new one at full size in front of the content.
     * The view is inflated and returned even when loaderContainer is null.
     */
    public final View showPlaceholder(int placeholderId) {
        if (placeholderView != null) {
            loaderContainer.removeView(placeholderView);
            placeholderView = null;
        }
        placeholderView = getLayoutInflater().inflate(placeholderId, null);
        if (loaderContainer != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loaderContainer.addView(placeholderView, layoutParams);
            loaderContainer.bringChildToFront(placeholderView);
        }
        return placeholderView;
    }

    /**
     * Static access to the private progress placeholder.
     */
    public static void showLoadingPlaceholder(AbstractLoaderActivity activity) {
        activity.showProgressPlaceholder();
    }

    private void showProgressPlaceholder() {
        showPlaceholder(R.layout.progress);
    }

    private void showEmptyPlaceholder() {
        showPlaceholder(R.layout.empty_loader);
    }

    /**
     * The button with id button on the failed layout gets a retry listener bound to this activity.
     */
    private void showFailedPlaceholder() {
        View view = showPlaceholder(R.layout.failed_progress);
        if (view != null) {
            View retryButton = view.findViewById(R.id.button);
            retryButton.setOnClickListener(new FailedRetryClickListener(this));
        }
    }

    protected void showActionBarProgressBar() {
        if (actionBarProgressBar != null) {
            actionBarProgressBar.setVisibility(View.VISIBLE);
            actionBarProgressBar.bringToFront();
        }
    }

    protected void hideActionBarProgressBar() {
        if (actionBarProgressBar != null) {
            actionBarProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     *  LOGGING METHODS
     */

    private void logActivityEvent(String message) {
        Log.d("loader_AbsLoaderActivity", message);
    }

}
