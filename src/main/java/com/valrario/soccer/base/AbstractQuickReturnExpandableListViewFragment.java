/*
 * Builds an ExpandableListView under a quick-return bar and drives that bar from both scrolling
 * and flings. initView adds the list to the base layout with a placeholder header row of the bar's
 * height, then brings the header and the bar back in front of it. Scroll events go to a
 * CompositeOnScrollListener, which forwards them to the fragment and to any other registered
 * listeners. A GestureDetector with QuickReturnFlingListener hides the bar on a fast upward fling
 * and animates it back on a downward one. ExpandableTouchListener receives the fragment and can
 * reach the detector through getGestureDetector.
 */
package com.valrario.soccer.base;

import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import unnamed.ExpandableTouchListener;
import android.widget.AbsListView;
import java.util.ArrayList;
import java.util.List;
import android.view.MotionEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;

public abstract class AbstractQuickReturnExpandableListViewFragment extends AbstractBaseQuickReturnListFragment implements View.OnTouchListener {
  /**
   * Package-private so that QuickReturnFlingListener can read the first visible position.
   */
  ExpandableListView listView;
  private GestureDetector gestureDetector;
  private View.OnTouchListener touchListener;
  protected AbstractQuickReturnExpandableListViewFragment.CompositeOnScrollListener mCompositeOnScrollListener;

  public static GestureDetector getGestureDetector(AbstractQuickReturnExpandableListViewFragment fragment) {
    return fragment.gestureDetector;
  }

  @Override
  public ViewGroup initView(ViewGroup quickReturnView, ViewGroup headerView) {
    ViewGroup view = super.initView(quickReturnView, headerView);

    // A new detector and touch listener are built on each initView call, replacing any earlier
    // ones.
    gestureDetector = new GestureDetector(getActivity(), new AbstractQuickReturnExpandableListViewFragment.QuickReturnFlingListener(this));
    touchListener = new ExpandableTouchListener(this);

    mCompositeOnScrollListener = new AbstractQuickReturnExpandableListViewFragment.CompositeOnScrollListener(this);
    // The fragment itself is registered first, so its own scroll handling runs before listeners
    // that subclasses add later through mCompositeOnScrollListener.
    mCompositeOnScrollListener.addOnScrollListener(this);

    listView = new ExpandableListView(getActivity());
    listView.setTag(TAG);
    // Together with the settings that follow, this removes the dividers, the group indicator and
    // the selector highlight, so the rows draw with no extra chrome.
    listView.setCacheColorHint(0);
    listView.setChildDivider(null);
    listView.setClipToPadding(false);
    listView.setDivider(null);
    listView.setDividerHeight(0);
    listView.setSelector(new ColorDrawable(0));
    listView.setFooterDividersEnabled(false);
    listView.setGroupIndicator(null);
    listView.setHeaderDividersEnabled(false);
    listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    listView.setOnScrollListener(mCompositeOnScrollListener);
    // The placeholder header reserves room at the top so the first rows are not hidden under the
    // quick-return bar.
    listView.addHeaderView(mPlaceholder);
    listView.setOnTouchListener(touchListener);

    view.addView(listView);

    if (mHeader != null) {
      // The list was added last and would cover the bar; the header comes forward first and the
      // bar after it, so the bar ends up on top.
      mHeader.bringToFront();
    }

    mQuickReturn.bringToFront();

    return view;
  }

  public ViewGroup initView(ViewGroup quickReturnView) {
    return initView(quickReturnView, null);
  }

  @Override
  public void setPlaceholderParams() {
    // List headers need AbsListView-style layout params, and the height follows mQuickReturnHeight
    // so the placeholder matches the bar.
    mPlaceholder.setLayoutParams(new ExpandableListView.LayoutParams(ExpandableListView.LayoutParams.MATCH_PARENT, mQuickReturnHeight));
  }

    /**
     * Forwards scroll events to every added {@link AbsListView.OnScrollListener}
     */
    public static class CompositeOnScrollListener implements AbsListView.OnScrollListener {
      final AbstractQuickReturnExpandableListViewFragment fragment;
      /**
       * Listeners are called in the order they were added; nothing removes them, and a listener
       * added twice is called twice.
       */
      private List<AbsListView.OnScrollListener> listeners;

      public CompositeOnScrollListener(AbstractQuickReturnExpandableListViewFragment fragment) {
        this.fragment = fragment;
        listeners = new ArrayList<>();
      }

      public void addOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        listeners.add(onScrollListener);
      }

      @Override
      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener onScrollListener : listeners) {
          onScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
      }

      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        for (AbsListView.OnScrollListener onScrollListener : listeners) {
          onScrollListener.onScrollStateChanged(absListView, scrollState);
        }
      }
    }

    /**
     * Turns a mostly vertical fling into an immediate hide or an animated show of the quick-return
     * bar.
     */
    public static class QuickReturnFlingListener extends GestureDetector.SimpleOnGestureListener {

      final AbstractQuickReturnExpandableListViewFragment fragment;

      public QuickReturnFlingListener(AbstractQuickReturnExpandableListViewFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
          // Flings are ignored while the first row is visible, and also when the sideways drift is
          // larger than REL_SWIPE_MAX_OFF_PATH.
          if (fragment.listView.getFirstVisiblePosition() != 0
              && !(Math.abs(e1.getX() - e2.getX()) > AbstractQuickReturnExpandableListViewFragment.REL_SWIPE_MAX_OFF_PATH)) {
            // e1 minus e2 on Y is positive when the finger moved up; both the distance and the
            // speed must pass their thresholds.
            if (e1.getY() - e2.getY() > AbstractQuickReturnExpandableListViewFragment.REL_SWIPE_MIN_DISTANCE
                && Math.abs(velocityY) > AbstractQuickReturnExpandableListViewFragment.REL_SWIPE_THRESHOLD_VELOCITY) {
              fragment.mStateQuickReturn = STATE_OFFSCREEN;
              // Hiding jumps straight to one full bar height above the view without any animation,
              // whereas showing is animated.
              fragment.mStateCurrentTranslation = -fragment.mQuickReturnHeight;
              fragment.setTranslation();
            } else if (e2.getY() - e1.getY() > AbstractQuickReturnExpandableListViewFragment.REL_SWIPE_MIN_DISTANCE
                && Math.abs(velocityY) > AbstractQuickReturnExpandableListViewFragment.REL_SWIPE_THRESHOLD_VELOCITY) {
              fragment.mStateQuickReturn = STATE_ONSCREEN;
              fragment.animateShowQuickReturn();
            }
          }
        } catch (Exception e) {
          // Any exception thrown while handling the fling is sent to the analytics tracker as
          // non-fatal instead of crashing.
          Tracker tracker = ((BaseApplication) fragment.getActivity().getApplication()).getTracker();
          tracker.send(
              new HitBuilders.ExceptionBuilder().setDescription(new StandardExceptionParser(
                  fragment.getActivity(),
                  null
              ).getDescription(
                  Thread.currentThread().getName(),
                  e
              )).setFatal(false).build()
          );
        }

        // Returning false leaves the fling unconsumed, so other handlers still get it.
        return false;
      }
    }
}
