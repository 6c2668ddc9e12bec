package com.valrario.soccer.base;

import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import unnamed.ListTouchListener;

public abstract class AbstractQuickReturnListViewFragment extends AbstractBaseQuickReturnListFragment implements View.OnTouchListener {
  ListView listView;
  private GestureDetector gestureDetector;
  private View.OnTouchListener touchListener;

  public static GestureDetector getGestureDetector(AbstractQuickReturnListViewFragment abstractQuickReturnListViewFragment) {
    return abstractQuickReturnListViewFragment.gestureDetector;
  }

  @Override
  public ViewGroup initView(ViewGroup rootContainer, ViewGroup parent) {
    ViewGroup view = super.initView(rootContainer, parent);

    gestureDetector = new GestureDetector(getActivity(), new AbstractQuickReturnListViewFragment$MyGestureDetector(this));
    touchListener = new ListTouchListener(this);

    listView = new ListView(getActivity());
    listView.setTag("QUICK_RETURN_TAG");
    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    listView.setCacheColorHint(0);
    listView.setClipToPadding(false);
    listView.setDivider(null);
    listView.setDividerHeight(0);
    listView.setSelector(new ColorDrawable(0));
    listView.setFooterDividersEnabled(false);
    listView.setHeaderDividersEnabled(false);
    listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    listView.setOnScrollListener(this);
    listView.addHeaderView(mPlaceholder);
    listView.setOnTouchListener(touchListener);

    view.addView(listView);

    if (mHeader != null) {
      mHeader.bringToFront();
    }

    mQuickReturn.bringToFront();

    return view;
  }

  public ViewGroup initView(ViewGroup rootContainer) {
    return initView(rootContainer, null);
  }

  @Override
  protected void setPlaceholderParams() {
    mPlaceholder.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, mQuickReturnHeight));
  }
}
