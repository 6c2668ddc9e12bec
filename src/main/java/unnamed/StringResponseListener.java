/*
 * Turns a Volley string reply into data through the task's parser, caches it under the key the
 * caller supplied, and hands it to the listener.
 */
package unnamed;

import com.android.volley.Response;
import com.valrario.soccer.loader.SimpleLoaderTask;

/**
 * Parses a SimpleLoaderTask answer, keeps the result in the task's memory map under the URL's
 * MD5 and passes it to the listener. A body the parser cannot turn into data is a failure.
 */
public class StringResponseListener<T> implements Response.Listener<String> {

    private final SimpleLoaderTask task;
    private final SimpleLoaderTask.Parsable<T> parser;
    private final String cacheKey;
    private final SimpleLoaderTask.OnLoadingDataListener<T> listener;

    public StringResponseListener(SimpleLoaderTask task, SimpleLoaderTask.Parsable<T> parser, String cacheKey, SimpleLoaderTask.OnLoadingDataListener<T> listener) {
        this.task = task;
        this.parser = parser;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(String response) {
        // The parser receives the task's activity as its context along with the raw body.
        final T dataObject = parser.parse(task.getActivity(), response);
        if (dataObject == null) {
            // A null result is reported as a failure and nothing is cached.
            listener.onLoadFailed("Parsing failed");
            return;
        }
        // The result is cached before the listener runs, so a reload started from the callback can
        // already find it.
        SimpleLoaderTask.getCache(task).put(cacheKey, dataObject);
        listener.onLoadSuccessed(dataObject);
    }
}
