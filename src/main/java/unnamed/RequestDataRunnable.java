/*
 * Dispatches one request of an AbstractLoaderTask by its type, handing key, URL and an MD5-derived
 * file name to the task's matching static helper. Only STRING requests receive the listener, and
 * LOCAL requests other than the header wait until the header is processed.
 */
package unnamed;

import android.text.TextUtils;

import com.valrario.soccer.helper.HashingManager;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.LoaderRequest;

/**
 * Sends the request of one key the way its type asks. The cache file of the request is named by
 * the MD5 of its URL, so the same key with other ids (another match, team or season) gets a file
 * of its own in the task's folder.
 */
public class RequestDataRunnable implements Runnable
{
    private final AbstractLoaderTask task;
    private final String key;
    private final LoaderRequest requestObject;
    private final AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener;

    public RequestDataRunnable(AbstractLoaderTask task, String key, LoaderRequest requestObject, AbstractLoaderTask.OnLoadingDataListener onLoadingDataListener)
    {
        this.task = task;
        this.key = key;
        this.requestObject = requestObject;
        this.onLoadingDataListener = onLoadingDataListener;
    }

    @Override
    public void run()
    {
        // A key without request and without listener has nobody to tell: nothing is done.
        if (requestObject == null)
        {
            // Nothing is retried; the key only appears in the task's log.
            AbstractLoaderTask.callLog(task, key + " requestObject null");
            return;
        }
        String url = requestObject.getUrl();
        String fileName = HashingManager.md5(url);
        // A type outside these four cases does nothing.
        switch (requestObject.getType())
        {
            case NETWORK:
                AbstractLoaderTask.callNetworkRequest(task, key, url, fileName, requestObject);
                break;
            case FILE_CACHE:
                AbstractLoaderTask.callCachedFileRequest(task, key, url, fileName, requestObject);
                break;
            case STRING:
                AbstractLoaderTask.callStringRequest(task, key, url, fileName, requestObject, onLoadingDataListener);
                break;
            case LOCAL:
                // Local data is derived from the header, so with a header not yet processed it is
                // not built now: processing the header refreshes the other keys.
                String headerId = task.getHeaderId();
                // Waits only when a header id is set, the key differs from it and the header is
                // unprocessed; e.g. with header "info" unprocessed, key "table" waits while key
                // "info" runs.
                if (!TextUtils.isEmpty(headerId) && key.compareTo(headerId) != 0 && !AbstractLoaderTask.isHeaderProcessed(task))
                {
                    AbstractLoaderTask.callLog(task, "localRequest: " + key + " waits for the header");
                }
                else
                {
                    // Reached with no header id, for the header key itself or once the header is
                    // processed; local requests get no file name.
                    AbstractLoaderTask.callLocalRequest(task, key, url, requestObject);
                }
                break;
        }
    }
}
