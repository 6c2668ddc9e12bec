package com.valrario.soccer.base;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards scroll events to every added {@link AbsListView.OnScrollListener}
 */
public class AbstractQuickReturnExpandableListViewFragment$CompositeOnScrollListener implements AbsListView.OnScrollListener {
  final AbstractQuickReturnExpandableListViewFragment fragment;
  private List<AbsListView.OnScrollListener> listeners;

  public AbstractQuickReturnExpandableListViewFragment$CompositeOnScrollListener(AbstractQuickReturnExpandableListViewFragment fragment) {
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
