/*
 * Carries a loader task to the main thread and calls its refresh of the other keys from there.
 */
package unnamed;

import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Runs on the main thread once the header is processed: the other keys, which may depend on it,
 * are requested again.
 */
public class HeaderLoadedRunnable implements Runnable
{
    private final AbstractLoaderTask task;

    public HeaderLoadedRunnable(AbstractLoaderTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // Only the header's follow-up refresh happens here. The header itself is not requested
        // again.
        AbstractLoaderTask.callRefreshOthers(task);
    }
}
