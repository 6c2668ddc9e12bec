/*
 * Passes each touch on the list to the quick return gesture detector without consuming it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.valrario.soccer.base.AbstractQuickReturnListViewFragment;

/**
 * Feeds the list's touches to the fling detector of the quick return; the list still scrolls.
 */
public class ListTouchListener implements View.OnTouchListener
{
    private final AbstractQuickReturnListViewFragment fragment;

    public ListTouchListener(AbstractQuickReturnListViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        AbstractQuickReturnListViewFragment.getGestureDetector(fragment).onTouchEvent(event);
        // Returning false leaves the event to the list, so scrolling and clicks still work while
        // the detector watches.
        return false;
    }
}
