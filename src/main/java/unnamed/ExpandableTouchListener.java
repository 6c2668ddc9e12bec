/*
 * Sends every touch on the expandable list to the quick-return gesture detector, which watches for
 * flings to show or hide the quick-return view. The list's own touch handling is left untouched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valrario.soccer.base.AbstractQuickReturnExpandableListViewFragment;

/**
 * Feeds the list's touches to the fling detector of the quick return; the list still scrolls.
 */
public class ExpandableTouchListener implements View.OnTouchListener
{
    private final AbstractQuickReturnExpandableListViewFragment fragment;

    public ExpandableTouchListener(AbstractQuickReturnExpandableListViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        AbstractQuickReturnExpandableListViewFragment.getGestureDetector(fragment).onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the detector only watches and the list
        // still gets the event for scrolling and taps.
        return false;
    }
}
