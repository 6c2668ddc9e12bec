/*
 * Carries one key's body and caching flags to background work and also acts as the callback for
 * that work. Non-header results come back through onReceiveProcessedData, which passes the flags
 * and timestamp captured at construction on to callCacheAndPerform.
 */
package unnamed;

import android.text.TextUtils;

import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Turns a body into data off the main thread: the header key goes to processHeader, any other key
 * to processDataInBackground, whose result is then cached and passed to the key's listener.
 */
public class ProcessStringRunnable implements Runnable, AbstractLoaderTask.OnReceiveProcessedDataListener
{
    private final AbstractLoaderTask task;
    private final String key;
    private final String dataString;
    private final boolean enableMemoryCache;
    private final boolean invalidate;
    private final long updateTimestamp;

    public ProcessStringRunnable(AbstractLoaderTask task, String key, String dataString, boolean enableMemoryCache, boolean invalidate, long updateTimestamp)
    {
        this.task = task;
        this.key = key;
        this.dataString = dataString;
        this.enableMemoryCache = enableMemoryCache;
        this.invalidate = invalidate;
        this.updateTimestamp = updateTimestamp;
    }

    @Override
    public void run()
    {
        String headerId = task.getHeaderId();
        // This is the same header test as in the network listeners: a non-empty header id that
        // equals the key.
        if (!TextUtils.isEmpty(headerId) && key.compareTo(headerId) == 0)
        {
            task.processHeader(dataString, key, enableMemoryCache, invalidate, updateTimestamp);
        }
        else
        {
            // The loader tasks take the body first and the key second.
            task.processDataInBackground(dataString, key, this);
        }
    }

    @Override
    public void onReceiveProcessedData(Object data)
    {
        // invalidate and updateTimestamp pass through unchanged from the constructor, so the
        // processed data is cached and delivered with the same flags the body arrived with.
        AbstractLoaderTask.callCacheAndPerform(task, data, key, enableMemoryCache, invalidate, updateTimestamp);
    }
}
