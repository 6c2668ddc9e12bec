/*
 * Runs when a loader task's request for one key fails, and falls back to that key's cache file.
 * The header key goes through processHeader and any other key goes through processString. Both get
 * true and the file's lastUpdatedTimestamp, where the success path passes false and -1. On every
 * path the task is then told that this refresh step finished.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.helper.CacheFile;
import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Failure of a key's network request. The key's cache file, however old, is then delivered as
 * cached data with the time it was written; with no file the key's load fails.
 */
public class NetworkErrorListener implements Response.ErrorListener
{
    private final AbstractLoaderTask task;
    private final String key;
    private final boolean enableMemoryCache;
    private final String fileName;

    public NetworkErrorListener(AbstractLoaderTask task, String key, boolean enableMemoryCache, String fileName)
    {
        this.task = task;
        this.key = key;
        this.enableMemoryCache = enableMemoryCache;
        this.fileName = fileName;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        AbstractLoaderTask.callLog(task, "networkRequest failed: " + key + ", " + error);
        CacheFile cacheFile = AbstractLoaderTask.callGetCacheFile(task, fileName);
        if (cacheFile != null)
        {
            String headerId = task.getHeaderId();
            // A key is the header only when the header id is non-empty and equal to the key. With
            // a null or empty header id, every key is treated as ordinary data.
            if (!TextUtils.isEmpty(headerId) && key.compareTo(headerId) == 0)
            {
                task.processHeader(cacheFile.content, key, enableMemoryCache, true, cacheFile.lastUpdatedTimestamp);
            }
            else
            {
                task.processString(cacheFile.content, key, enableMemoryCache, true, cacheFile.lastUpdatedTimestamp);
            }
        }
        else
        {
            // With no cache file, the failure is reported for this key alone.
            task.performOnReceiveDataFailed(key);
        }
        // This is reached after the data or the failure has been handed on, so the refresh counts
        // as finished even when nothing could be shown.
        AbstractLoaderTask.callNotifyRefreshFinished(task);
    }
}
