/*
 * Logs the result of the feedback HTTP request. It only logs, so neither success nor failure
 * changes any screen or state.
 */
package unnamed;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valrario.soccer.FeedbackActivity;

import org.apache.http.Header;

/**
 * Answer of the feedback mail. The user was already told and the screen closed, so it is only
 * logged.
 */
public class FeedbackResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * The tag matches the activity's name, so these lines appear next to the activity's own log
	 * output.
	 */
	private static final String TAG = "FeedbackActivity";

	public FeedbackResponseHandler(FeedbackActivity activity) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Log.d(TAG, "Feedback sent: " + statusCode);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The error is passed to Log.e, so the stack trace is logged together with the status
		// code.
		Log.e(TAG, "Feedback not sent: " + statusCode, error);
	}
}
