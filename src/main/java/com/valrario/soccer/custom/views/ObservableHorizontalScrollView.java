/*
 * HorizontalScrollView that passes every scroll position change, with the new and old coordinates
 * and the view itself, to a single optional listener. CustomTabPageIndicator uses it for its tab
 * strip.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    /**
     * Only one listener is kept; setting another replaces it and null stops the callbacks.
     */
    private OnScrollChangedListener scrollChangedListener = null;

    public static interface OnScrollChangedListener {
        public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public ObservableHorizontalScrollView(Context context) { super(context); }
    public ObservableHorizontalScrollView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }
    public ObservableHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyle) { super(context, attributeSet, defStyle); }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base class runs first, then the listener is told.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
