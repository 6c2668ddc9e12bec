/*
 * Volley success callback that logs the server response to a debug mail.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.valrario.soccer.UAIntentReceiver;

/**
 * Logs that a push debug mail of UAIntentReceiver was sent.
 */
public class MailSuccessListener implements Response.Listener<String> {

	/**
	 * The receiver is not stored or used.
	 */
	public MailSuccessListener(UAIntentReceiver receiver) {
	}

	@Override
	public void onResponse(String response) {
		Log.d(UAIntentReceiver.TAG, "Debug mail sent: " + response);
	}
}
