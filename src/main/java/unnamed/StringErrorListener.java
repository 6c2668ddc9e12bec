/*
 * Passes a Volley failure to a SimpleLoaderTask listener as text.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.loader.SimpleLoaderTask;

/**
 * Reports a failed SimpleLoaderTask request to the listener with the error's message.
 */
public class StringErrorListener implements Response.ErrorListener {

    private final SimpleLoaderTask.OnLoadingDataListener<?> listener;

    public StringErrorListener(SimpleLoaderTask task, SimpleLoaderTask.OnLoadingDataListener<?> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // toString on a Throwable gives the class name, followed by the message when there is one.
        listener.onLoadFailed(error.toString());
    }
}
