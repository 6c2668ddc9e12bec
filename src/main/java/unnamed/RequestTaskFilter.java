/*
 * Matches every request it is shown, logging each tag before the queue cancels it.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.valrario.soccer.loader.AbstractLoaderTask;

/**
 * Selects the requests of one AbstractLoaderTask, for cancelAll when the task stops. Each task has
 * a queue of its own, so every request in that queue belongs to the task.
 */
public class RequestTaskFilter implements RequestQueue.RequestFilter
{
    private final AbstractLoaderTask task;

    public RequestTaskFilter(AbstractLoaderTask task)
    {
        this.task = task;
    }

    @Override
    public boolean apply(Request<?> request)
    {
        // A null tag is logged as the text "null" by string concatenation.
        AbstractLoaderTask.callLog(task, "cancel request: " + request.getTag());
        // Always true, so cancelAll drops every request of the queue.
        return true;
    }
}
