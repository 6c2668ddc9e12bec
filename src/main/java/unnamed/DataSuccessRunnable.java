/*
 * Keeps a key, a listener and a response until run, then logs through the task and hands the
 * response to the listener.
 */
package unnamed;

import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Passes fresh data of one key to its listener on the main thread.
 */
public class DataSuccessRunnable implements Runnable
{
    private final AbstractLoaderTask task;
    private final String key;
    private final AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener;
    private final Object response;

    public DataSuccessRunnable(AbstractLoaderTask task, String key, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener, Object response)
    {
        this.task = task;
        this.key = key;
        this.onLoadingDataListener = onLoadingDataListener;
        this.response = response;
    }

    @Override
    public void run()
    {
        AbstractLoaderTask.callLog(task, "onLoadSuccessed: " + key);
        // The response is passed as the untyped Object it was built with, so the listener has to
        // cast it.
        onLoadingDataListener.onLoadSuccessed(response);
    }
}
