/*
 * When run, asks the loader task, through its static accessor, to report the refresh finished; the
 * task is the only thing it holds.
 */
package unnamed;

import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Runs shortly after a cache file was served. Nothing went to the request queue for it, so this
 * is where the refresh may be found finished.
 */
public class CachedFileSuccessRunnable implements Runnable
{
    private final AbstractLoaderTask task;

    public CachedFileSuccessRunnable(AbstractLoaderTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        AbstractLoaderTask.callNotifyRefreshFinished(task);
    }
}
