/*
 * Reapplies a drawer list position. The row comes from the constructor, and the pixel offset is
 * read from the activity when the runnable runs.
 */
package unnamed;

import android.widget.ListView;

import com.valrario.soccer.base.AbstractDrawerActivity;

/**
 * Scrolls the drawer list back to the row and offset that the last drawer activity left.
 */
public class ScrollRestoreRunnable implements Runnable
{
    private final AbstractDrawerActivity activity;
    private final int firstVisible;

    public ScrollRestoreRunnable(AbstractDrawerActivity activity, int firstVisible)
    {
        this.activity = activity;
        this.firstVisible = firstVisible;
    }

    @Override
    public void run()
    {
        ListView drawerList = AbstractDrawerActivity.getDrawerList(activity);
        // The drawer list may not exist yet, in which case the position is dropped.
        if (drawerList != null)
        {
            drawerList.setSelectionFromTop(firstVisible, AbstractDrawerActivity.getDrawerScrollTop(activity));
        }
    }
}
