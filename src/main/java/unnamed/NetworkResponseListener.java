/*
 * Success counterpart of NetworkErrorListener for one key of a loader task. It captures the key
 * and the caching flags when the request is built. On the response it first writes the file, then
 * dispatches the body by key, and then reports the refresh step as done.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Answer of a key's network request: the body is written to the key's cache file (when the request
 * uses one) and processed. The header is processed at once, so the requests it starts for the other
 * keys are already queued when the refresh is checked for completion.
 */
public class NetworkResponseListener implements Response.Listener<String>
{
    private final AbstractLoaderTask task;
    private final String key;
    private final boolean enableMemoryCache;
    private final boolean enableFileCache;
    private final String fileName;

    public NetworkResponseListener(AbstractLoaderTask task, String key, boolean enableMemoryCache, boolean enableFileCache, String fileName)
    {
        this.task = task;
        this.key = key;
        this.enableMemoryCache = enableMemoryCache;
        this.enableFileCache = enableFileCache;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(String response)
    {
        AbstractLoaderTask.callLog(task, "networkRequest successed: " + key);
        // The file is written before processing, so a later failed request for the same key can
        // fall back to this body.
        if (enableFileCache)
        {
            AbstractLoaderTask.callWriteCacheFile(task, task.getActivity(), response, fileName);
        }
        String headerId = task.getHeaderId();
        if (!TextUtils.isEmpty(headerId) && key.compareTo(headerId) == 0)
        {
            // false and -1 mark fresh network data, unlike the cached copy with its write time
            // passed on the failure path.
            task.processHeader(response, key, enableMemoryCache, false, -1);
        }
        else
        {
            // Ordinary keys use the three-argument processString, without the flag and timestamp
            // that the cache fallback passes.
            task.processString(response, key, enableMemoryCache);
        }
        AbstractLoaderTask.callNotifyRefreshFinished(task);
    }
}
