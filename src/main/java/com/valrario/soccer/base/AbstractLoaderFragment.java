/*
 * Base fragment that wraps a subclass view in a vertical layout and switches an inner, weighted
 * frame between progress, empty, failed and content views as loader callbacks arrive. displayState
 * records what is shown: loading, retry or data, where data also covers the empty result. Data
 * from cache is shown with a no-connection banner stating its age, appended below the frame, while
 * fresh data removes the banner. The subclass view is created once in onCreateView but attached
 * only when usable data arrives.
 */
package com.valrario.soccer.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrario.soccer.R;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.loader.AbstractLoaderTask;

import unnamed.FragmentFailedRetryClickListener;

public abstract class AbstractLoaderFragment extends AbstractBaseLoaderFragment implements AbstractLoaderTask.OnLoadingDataListener {

    /**
     * displayState starts at 0, loading, until a callback changes it.
     */
    protected static final int DISPLAY_STATE_LOADING = 0;
    protected static final int DISPLAY_STATE_RETRY = 1;
    protected static final int DISPLAY_STATE_DATA = 2;

    private int displayState;
    private LinearLayout contentLayout;
    private FrameLayout loadingContainer;
    private View loaderFragmentView;
    private View noConnectionView;

    /**
     * LIFECYCLE METHODS
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The banner gets a fixed height from resources and is not added yet. The frame has height 0
     * and weight 1, so it fills whatever space the banner leaves.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loaderFragmentView = getLoaderFragmentView(inflater, container, savedInstanceState);

        noConnectionView = inflater.inflate(R.layout.layout_no_connection, null);
        LinearLayout.LayoutParams noConnectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.none_connection_banner_height));
        noConnectionView.setLayoutParams(noConnectionLayoutParams);

        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingContainer = new FrameLayout(getActivity());
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        contentLayout.addView(loadingContainer, containerLayoutParams);

        return contentLayout;
    }

    /**
     *  UI LOADER FRAGMENT METHODS
     */

    public abstract View getLoaderFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     *  ON LOADING DATA METHODS
     */

    protected boolean isDataUsable(Object requestData) {
        return requestData != null;
    }

    /**
     * Once data or an empty result is shown, a new load keeps it on screen instead of swapping in
     * the spinner.
     */
    @Override
    public void onLoadStarted() {
        if (displayState != DISPLAY_STATE_DATA) {
            showLoadingPlaceholer();
        }
    }

    @Override
    public void onLoadSuccessed(Object requestData) {
        handleLoadedData(requestData);
    }

    @Override
    public void onLoadFromCache(Object requestData, long loadTimestamp) {
        handleLoadResult(requestData, true, loadTimestamp);
    }

    /**
     * Shows the retry layout even over loaded content.
     */
    @Override
    public void onLoadFailed() {
        showFailedState();
        onReceiveDataFailed();
    }

    /**
     *  DATA METHODS
     */

    private void handleLoadedData(Object requestData) {
        handleLoadResult(requestData, false, -1);
    }

    /**
     * Usable data replaces whatever is in the frame with the subclass view before the subclass
     * callback runs, and fromCache chooses between showing and hiding the banner. Unusable data
     * shows the empty layout and reports failure.
     */
    private void handleLoadResult(Object requestData, boolean fromCache, long loadTimestamp) {
        if (isDataUsable(requestData)) {
            showLoadedContent();
            onReceiveDataSuccessed(requestData);
            if (fromCache) {
                showNoConnectionBanner(loadTimestamp);
            }
            else {
                hideNoConnectionBanner();
            }
        }
        else {
            showEmptyState();
            onReceiveDataFailed();
        }
    }

    /**
     * Skipped when the fragment has no activity or is detached. The banner is added at most once,
     * checked with indexOfChild.
     */
    private void showNoConnectionBanner(long loadTimestamp) {
        if (getActivity() != null && !isDetached()) {
            logDebug("showNoConnection: " + loadTimestamp);
            String lastUpdateTimeStr = "";
            long delay = DateTimeHelper.getCurrentTimestamp() - loadTimestamp;
            if (contentLayout.indexOfChild(noConnectionView) == -1) {
                contentLayout.addView(noConnectionView);
            }

            // Age rounds up to whole minutes: 90000 ms gives 1 + 1 = 2 minutes, and 3600000 ms
            // gives 61 minutes, shown as 1 hour. Ages of 24 hours or more are shown in days, and a
            // zero or negative age leaves the text empty.
            if (delay > 0) {
                int timeInMinutes = (int) (delay / 1000) / 60 + 1;
                if (timeInMinutes < 60) {
                    lastUpdateTimeStr = getResources().getQuantityString(R.plurals.loading_minutes, timeInMinutes, timeInMinutes);
                }
                else {
                    int timeInHours = timeInMinutes / 60;
                    if (timeInHours < 24) {
                        lastUpdateTimeStr = getResources().getQuantityString(R.plurals.loading_hours, timeInHours, timeInHours);
                    }
                    else {
                        int timeInDays = timeInHours / 24;
                        lastUpdateTimeStr = getResources().getQuantityString(R.plurals.loading_days, timeInDays, timeInDays);
                    }
                }
            }
            String noConnectionBannerText = getString(R.string.none_connection_banner_text, lastUpdateTimeStr);
            TextView noConnectionText = (TextView) noConnectionView.findViewById(R.id.noConnectionTextView);
            noConnectionText.setText(noConnectionBannerText);
        }
    }

    private void hideNoConnectionBanner() {
        contentLayout.removeView(noConnectionView);
    }

    /**
     *  UI LOADING PLACEHOLDERS METHODS
     */

    private void showLoadedContent() {
        if (loadingContainer != null) {
            loadingContainer.removeAllViews();
            loadingContainer.addView(loaderFragmentView);
        }
        displayState = DISPLAY_STATE_DATA;
    }

    /**
     * Returns null when there is no activity. The frame is cleared first, so only one placeholder
     * shows at a time.
     */
    private View showPlaceholder(int placeholderId) {
        View placeholderView = null;
        Activity activity = getActivity();
        if (activity != null) {
            placeholderView = activity.getLayoutInflater().inflate(placeholderId, null);
            if (loadingContainer != null) {
                loadingContainer.removeAllViews();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadingContainer.addView(placeholderView, layoutParams);
                loadingContainer.bringChildToFront(placeholderView);
            }
        }
        return placeholderView;
    }

    public void showLoadingPlaceholer() {
        showPlaceholder(R.layout.progress);
        displayState = DISPLAY_STATE_LOADING;
    }

    /**
     * Counts as data, so a following load start does not replace the empty layout.
     */
    private void showEmptyState() {
        showPlaceholder(R.layout.empty_loader);
        displayState = DISPLAY_STATE_DATA;
    }

    /**
     * The button on the failed layout gets a retry listener bound to this fragment.
     */
    private void showFailedState() {
        View view = showPlaceholder(R.layout.failed_progress);
        displayState = DISPLAY_STATE_RETRY;
        if (view != null) {
            View retryButton = view.findViewById(R.id.button);
            retryButton.setOnClickListener(new FragmentFailedRetryClickListener(this));
        }
    }

    /**
     *  CHECK CONTENT METHODS
     */

    protected boolean isContentShowing() {
        return displayState == DISPLAY_STATE_DATA;
    }

    /**
     *  LOGGING METHODS
     */

    private void logDebug(String message) {
        Log.d("loader_AbsLoaderFragment", message);
    }

}
