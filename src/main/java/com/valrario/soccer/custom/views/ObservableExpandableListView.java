/*
 * ExpandableListView that records, for callers of isFastScrollDrag, whether the current touch
 * sequence has received ACTION_CANCEL. The flag is set on cancel and stays set until the next
 * ACTION_UP arrives; every event still goes to the normal list handling.
 */
package com.valrario.soccer.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class ObservableExpandableListView extends ExpandableListView {
    private boolean fastScrolling = false;
    public ObservableExpandableListView(Context context) { super(context); }
    public ObservableExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public ObservableExpandableListView(Context context, AttributeSet attributeSet, int styleAttribute) {
        super(context, attributeSet, styleAttribute);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int eventAction = event.getAction();
        // Once set, the flag survives any number of later events until an ACTION_UP clears it.
        if (eventAction == MotionEvent.ACTION_CANCEL) {
            fastScrolling = true;
        } else if (fastScrolling) {
            if (eventAction == MotionEvent.ACTION_UP) {
                fastScrolling = false;
            }
        }
        // The event is always passed on, so the list's own scrolling and clicks are unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public boolean isFastScrollDrag() {
        return fastScrolling;
    }
}
