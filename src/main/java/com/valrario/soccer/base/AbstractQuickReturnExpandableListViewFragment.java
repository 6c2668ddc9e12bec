package com.valrario.soccer.base;

import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import unnamed.ExpandableTouchListener;

public abstract class AbstractQuickReturnExpandableListViewFragment extends AbstractBaseQuickReturnListFragment implements View.OnTouchListener {
  ExpandableListView listView;
  private GestureDetector gestureDetector;
  private View.OnTouchListener touchListener;
  protected AbstractQuickReturnExpandableListViewFragment$CompositeOnScrollListener mCompositeOnScrollListener;

  public static GestureDetector getGestureDetector(AbstractQuickReturnExpandableListViewFragment fragment) {
    return fragment.gestureDetector;
  }

  @Override
  public ViewGroup initView(ViewGroup rootContainer, ViewGroup parent) {
    ViewGroup view = super.initView(rootContainer, parent);

    gestureDetector = new GestureDetector(getActivity(), new AbstractQuickReturnExpandableListViewFragment$MyGestureDetector(this));
    touchListener = new ExpandableTouchListener(this);

    mCompositeOnScrollListener = new AbstractQuickReturnExpandableListViewFragment$CompositeOnScrollListener(this);
    mCompositeOnScrollListener.addOnScrollListener(this);

    listView = new ExpandableListView(getActivity());
    listView.setTag("QUICK_RETURN_TAG");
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
    mPlaceholder.setLayoutParams(new ExpandableListView.LayoutParams(ExpandableListView.LayoutParams.MATCH_PARENT, mQuickReturnHeight));
  }
}
