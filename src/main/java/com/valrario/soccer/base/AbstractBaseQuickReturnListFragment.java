/*
 * Drives the quick return offset from list scrolling. onScroll estimates how far the list moved
 * since the last call, shifts mStateCurrentTranslation by the same amount and applies it with
 * setTranslation. Between calls it remembers the first visible position and that item's top and
 * height. These are saved with an override flag in the instance state, so tracking continues after
 * recreation. The fragment must be set as the list's OnScrollListener for any of this to run.
 */
package com.valrario.soccer.base;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Base fragment for QuickReturnView which implemented for Listview
 * 
 */
public abstract class AbstractBaseQuickReturnListFragment extends AbstractBaseQuickReturnFragment
        implements OnTouchListener, OnScrollListener {

    private int lastScrollTop;
    private int firstVisibleHeight;
    private int firstVisiblePosition;
    /**
     * True while the offset is pinned to the top of item 0; incremental tracking is skipped until
     * the list scrolls past item 0.
     */
    private boolean overrideState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            firstVisiblePosition = savedInstanceState.getInt("STATE_FIRST_VISIBLE", 0);
            firstVisibleHeight = savedInstanceState.getInt("STATE_FIRST_VISIBLE_HEIGHT", 0);
            lastScrollTop = savedInstanceState.getInt("STATE_LAST_SCROLL_TOP", 0);
            overrideState = savedInstanceState.getBoolean("STATE_OVERRIDE", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_FIRST_VISIBLE", firstVisiblePosition);
        outState.putInt("STATE_FIRST_VISIBLE_HEIGHT", firstVisibleHeight);
        outState.putInt("STATE_LAST_SCROLL_TOP", lastScrollTop);
        outState.putBoolean("STATE_OVERRIDE", overrideState);
    }

    @Override
    public ViewGroup initView(ViewGroup quickReturnView, ViewGroup headerView) {
        return super.initView(quickReturnView, headerView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // With no children, for example an empty list, nothing is updated, including the tracking
        // fields.
        View topChild = view.getChildAt(0);

        if (topChild != null) {
            if (firstVisibleItem == 0) {
                mStateQuickReturn = STATE_ONSCREEN;
                // At the top of the list the bar counts as shown, and the offset follows item 0's
                // top unless the bar already sits lower and is not pinned.
                if (mStateCurrentTranslation > topChild.getTop() && !overrideState) {

                } else {
                    mStateCurrentTranslation = topChild.getTop();
                    setTranslation();
                    overrideState = true;
                }
            } else {
                overrideState = false;
            }

            if (mStateQuickReturn == STATE_ONSCREEN && !overrideState) {
                int scrollY = 0;
                // Scroll delta in pixels, negative when the content moves up. If the first item is
                // the same, a top going from -10 to -30 gives -20. If the next item became first,
                // a previous height of 100, previous top of -90 and new top of -5 give -(100 - 90)
                // + (-5) = -15. If an earlier item became first, its bottom is used: top -95,
                // height 100 and previous top -2 give 7. Each case assumes at most one item
                // changed since the last call.
                if (firstVisibleItem == firstVisiblePosition) {
                    scrollY = topChild.getTop() - lastScrollTop;
                } else if (firstVisibleItem > firstVisiblePosition) {
                    scrollY = -(firstVisibleHeight + lastScrollTop) + topChild.getTop();
                } else {
                    scrollY = -lastScrollTop + (topChild.getTop() + topChild.getHeight());
                }
                mStateCurrentTranslation += scrollY;
                // The height check keeps the bar from going off screen at once while its height is
                // still 0. Once the bar is off screen, updates stop until item 0 is visible again
                // or the state is forced.
                if (mStateCurrentTranslation <= -mQuickReturnHeight && mQuickReturnHeight != 0) {
                    mStateQuickReturn = STATE_OFFSCREEN;
                } else if (mStateCurrentTranslation > 0) {
                    mStateCurrentTranslation = 0;
                }
                setTranslation();
            }

            // Stored after the delta is applied, so the next call measures from this position.
            firstVisiblePosition = view.getFirstVisiblePosition();
            lastScrollTop = topChild.getTop();
            firstVisibleHeight = topChild.getHeight();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
