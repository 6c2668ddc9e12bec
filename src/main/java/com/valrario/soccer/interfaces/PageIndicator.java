/*
 * Contract for an indicator bound to a ViewPager; as an OnPageChangeListener it gets page events
 * and can pass them to another listener.
 */
package com.valrario.soccer.interfaces;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
