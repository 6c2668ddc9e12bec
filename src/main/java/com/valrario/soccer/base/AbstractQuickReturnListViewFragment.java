/*
 * Places a plain ListView under a quick-return bar and hides or shows that bar on vertical flings.
 * initView adds the list to the base layout with a placeholder header row of the bar's height,
 * then raises the header and the bar above it. Scroll events go straight to the fragment, with no
 * composite listener. ListTouchListener receives the fragment, and getGestureDetector exposes the
 * detector that runs QuickReturnFlingListener.
 */
package com.valrario.soccer.base;

import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import unnamed.ListTouchListener;
import android.view.MotionEvent;
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;

public abstract class AbstractQuickReturnListViewFragment extends AbstractBaseQuickReturnListFragment implements View.OnTouchListener {
  /**
   * Package-private so that QuickReturnFlingListener can check whether the list is scrolled to the
   * top.
   */
  ListView listView;
  private GestureDetector gestureDetector;
  private View.OnTouchListener touchListener;

  public static GestureDetector getGestureDetector(AbstractQuickReturnListViewFragment abstractQuickReturnListViewFragment) {
    return abstractQuickReturnListViewFragment.gestureDetector;
  }

  @Override
  public ViewGroup initView(ViewGroup quickReturnView, ViewGroup headerView) {
    ViewGroup view = super.initView(quickReturnView, headerView);

    // The detector and the touch listener are rebuilt each time initView runs.
    gestureDetector = new GestureDetector(getActivity(), new AbstractQuickReturnListViewFragment.QuickReturnFlingListener(this));
    touchListener = new ListTouchListener(this);

    listView = new ListView(getActivity());
    listView.setTag(TAG);
    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    listView.setCacheColorHint(0);
    listView.setClipToPadding(false);
    listView.setDivider(null);
    listView.setDividerHeight(0);
    listView.setSelector(new ColorDrawable(0));
    listView.setFooterDividersEnabled(false);
    listView.setHeaderDividersEnabled(false);
    listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    // Only the fragment receives scroll events; a second scroll listener set here would replace
    // it.
    listView.setOnScrollListener(this);
    // The placeholder header keeps the first rows from sitting under the quick-return bar.
    listView.addHeaderView(mPlaceholder);
    listView.setOnTouchListener(touchListener);

    view.addView(listView);

    if (mHeader != null) {
      mHeader.bringToFront();
    }

    // Called after the list is added so that the bar draws above the list and the header.
    mQuickReturn.bringToFront();

    return view;
  }

  public ViewGroup initView(ViewGroup quickReturnView) {
    return initView(quickReturnView, null);
  }

  @Override
  public void setPlaceholderParams() {
    // Uses ListView.LayoutParams because the placeholder is a list header, with the height set to
    // match the bar.
    mPlaceholder.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, mQuickReturnHeight));
  }

    public static class QuickReturnFlingListener extends GestureDetector.SimpleOnGestureListener {

      final AbstractQuickReturnListViewFragment fragment;

      public QuickReturnFlingListener(AbstractQuickReturnListViewFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
          // Acts only when the list has scrolled past its first row and the fling's sideways drift
          // stays within REL_SWIPE_MAX_OFF_PATH.
          if (fragment.listView.getFirstVisiblePosition() != 0
              && !(Math.abs(e1.getX() - e2.getX()) > AbstractQuickReturnListViewFragment.REL_SWIPE_MAX_OFF_PATH)) {
            if (e1.getY() - e2.getY() > AbstractQuickReturnListViewFragment.REL_SWIPE_MIN_DISTANCE
                && Math.abs(velocityY) > AbstractQuickReturnListViewFragment.REL_SWIPE_THRESHOLD_VELOCITY) {
              fragment.mStateQuickReturn = STATE_OFFSCREEN;
              // An upward fling moves the bar a full height off the top at once; a downward fling
              // animates it back.
              fragment.mStateCurrentTranslation = -fragment.mQuickReturnHeight;
              fragment.setTranslation();
            } else if (e2.getY() - e1.getY() > AbstractQuickReturnListViewFragment.REL_SWIPE_MIN_DISTANCE
                && Math.abs(velocityY) > AbstractQuickReturnListViewFragment.REL_SWIPE_THRESHOLD_VELOCITY) {
              fragment.mStateQuickReturn = STATE_ONSCREEN;
              fragment.animateShowQuickReturn();
            }
          }
        } catch (Exception e) {
          // Any failure is reported to analytics as a non-fatal exception.
          Tracker tracker = ((BaseApplication) fragment.getActivity().getApplication()).getTracker();
          tracker.send(new ExceptionBuilder().setDescription(new StandardExceptionParser(
              fragment
                  .getActivity(),
              null
          ).getDescription(Thread
              .currentThread()
              .getName(), e)).setFatal(false).build());
        }

        // The fling is never consumed.
        return false;
      }
    }
}
