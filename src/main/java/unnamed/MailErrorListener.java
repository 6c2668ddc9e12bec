/*
 * Volley error callback that only logs a failed debug mail under the receiver's log tag.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.UAIntentReceiver;

/**
 * Logs that a push debug mail of UAIntentReceiver could not be sent; push handling goes on.
 */
public class MailErrorListener implements Response.ErrorListener {

	/**
	 * The receiver is not stored or used.
	 */
	public MailErrorListener(UAIntentReceiver receiver) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(UAIntentReceiver.TAG, "Debug mail failed: " + error);
	}
}
