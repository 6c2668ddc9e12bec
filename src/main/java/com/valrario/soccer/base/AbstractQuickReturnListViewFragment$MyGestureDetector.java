package com.valrario.soccer.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;

public class AbstractQuickReturnListViewFragment$MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

  final AbstractQuickReturnListViewFragment fragment;

  public AbstractQuickReturnListViewFragment$MyGestureDetector(AbstractQuickReturnListViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    try {
      if (fragment.listView.getFirstVisiblePosition() != 0
          && !(Math.abs(e1.getX() - e2.getX()) > AbstractQuickReturnListViewFragment.REL_SWIPE_MAX_OFF_PATH)) {
        if (e1.getY() - e2.getY() > AbstractQuickReturnListViewFragment.REL_SWIPE_MIN_DISTANCE
            && Math.abs(velocityY) > AbstractQuickReturnListViewFragment.REL_SWIPE_THRESHOLD_VELOCITY) {
          fragment.mStateQuickReturn = 1;
          fragment.mStateCurrentTranslation = -fragment.mQuickReturnHeight;
          fragment.setTranslation();
        } else if (e2.getY() - e1.getY() > AbstractQuickReturnListViewFragment.REL_SWIPE_MIN_DISTANCE
            && Math.abs(velocityY) > AbstractQuickReturnListViewFragment.REL_SWIPE_THRESHOLD_VELOCITY) {
          fragment.mStateQuickReturn = 0;
          fragment.animateShowQuickReturn();
        }
      }
    } catch (Exception e) {
      Tracker tracker = ((BaseApplication) fragment.getActivity().getApplication()).getTracker();
      tracker.send(new ExceptionBuilder().setDescription(new StandardExceptionParser(
          fragment
              .getActivity(),
          null
      ).getDescription(Thread
          .currentThread()
          .getName(), e)).setFatal(false).build());
    }

    return false;
  }
}
