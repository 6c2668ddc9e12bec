/*
 * Error side of the older-page request; NewsSuccessListener is the success side, and both clear
 * the adapter's pending request.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.adapter.NewsAdapter;

/**
 * The older page failed: the request is dropped, so the next scroll to the end asks again.
 */
public class NewsErrorListener implements Response.ErrorListener {

	private final NewsAdapter adapter;

	public NewsErrorListener(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Nothing is notified here, so the entries already shown stay unchanged.
		NewsAdapter.setRequest(adapter, null);
	}
}
