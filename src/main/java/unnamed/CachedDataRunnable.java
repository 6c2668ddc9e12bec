/*
 * Carries one cached result, its key and its stored time from the loader task to the listener. run
 * logs the key through the task, then calls onLoadFromCache with the response and the time.
 */
package unnamed;

import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Passes cached (not fresh) data of one key and the time it was stored to its listener on the
 * main thread.
 */
public class CachedDataRunnable implements Runnable
{
    private final AbstractLoaderTask task;
    private final String key;
    private final AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener;
    private final Object response;
    private final long updateTimestamp;

    /**
     * All values are captured here, so the listener gets exactly what the task had when it built
     * this object.
     */
    public CachedDataRunnable(AbstractLoaderTask task, String key, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener, Object response, long updateTimestamp)
    {
        this.task = task;
        this.key = key;
        this.onLoadingDataListener = onLoadingDataListener;
        this.response = response;
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public void run()
    {
        AbstractLoaderTask.callLog(task, "onLoadFromCache: " + key);
        onLoadingDataListener.onLoadFromCache(response, updateTimestamp);
    }
}
