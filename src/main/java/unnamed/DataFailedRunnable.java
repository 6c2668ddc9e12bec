/*
 * Is built with a key and its listener and run later. run logs the failure through the task, then
 * calls the listener.
 */
package unnamed;

import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Tells the listener of one key, on the main thread, that its data could not be loaded.
 */
public class DataFailedRunnable implements Runnable
{
    private final AbstractLoaderTask task;
    private final String key;
    private final AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener;

    public DataFailedRunnable(AbstractLoaderTask task, String key, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener)
    {
        this.task = task;
        this.key = key;
        this.onLoadingDataListener = onLoadingDataListener;
    }

    @Override
    public void run()
    {
        AbstractLoaderTask.callLog(task, "onLoadFailed: " + key);
        // The listener must be non-null; no data is passed on failure.
        onLoadingDataListener.onLoadFailed();
    }
}
