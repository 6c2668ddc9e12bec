/*
 * When run, calls refresh on the loader activity it was built with; the activity stays referenced
 * for as long as this runnable does.
 */
package unnamed;

import com.valrario.soccer.base.AbstractLoaderActivity;

/**
 * Periodic refresh of a loader activity, posted by it after each refresh queue.
 */
public class AutoRefreshRunnable implements Runnable
{
    private final AbstractLoaderActivity activity;

    public AutoRefreshRunnable(AbstractLoaderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.refresh();
    }
}
