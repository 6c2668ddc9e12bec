/*
 * ScrollView that calls one optional Callbacks object on each scroll change, passing no
 * coordinates, and makes computeVerticalScrollRange public.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private Callbacks callbacks;

    public interface Callbacks {
        /**
         * Receives no arguments, so callers that need the position must read it from the view.
         */
        public void onScrollChanged();
    }

    public ObservableScrollView(Context context) { super(context); }
    public ObservableScrollView(Context context, AttributeSet attributeSet) { super(context, attributeSet); }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (callbacks != null) {
            callbacks.onScrollChanged();
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * Replaces any earlier callbacks; null stops notifications.
     */
    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
