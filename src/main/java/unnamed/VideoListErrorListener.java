/*
 * Error callback of the older-page request. It only clears the adapter's pending request; the
 * shown videos stay as they were, and the error is neither shown nor logged.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.adapter.VideoAdapter;

/**
 * The older page failed: the request is dropped, so the next scroll to the end asks again.
 */
public class VideoListErrorListener implements Response.ErrorListener {

	private final VideoAdapter adapter;

	public VideoListErrorListener(VideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		adapter.setRequest(null);
	}
}
