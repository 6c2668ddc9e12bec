/*
 * Checks one ad type against the server in the background and saves the returned flag on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.helper.AdManager;
import com.valrario.soccer.helper.VolleyManager;

import org.json.JSONObject;

/**
 * Asks the server whether an ad type may show and stores the answer through AdManager. The
 * answer is a JSON object with a boolean "status", e.g. {"status":true}. When the request or
 * the parsing fails nothing is stored, so the next check asks again.
 */
public class AdStatusTask extends AsyncTask<AdManager.AdType, Void, Boolean> {
	private final Context context;
	private AdManager.AdType type;

	public AdStatusTask(Context context) {
		// Only the application context is kept, so the task does not hold an activity that may be
		// closed before it ends.
		this.context = context.getApplicationContext();
	}

	@Override
	protected Boolean doInBackground(AdManager.AdType... params) {
		// Only the first type is read; further types are ignored.
		type = params[0];
		try {
			RequestFuture<String> future = RequestFuture.newFuture();
			StringRequest request = new StringRequest(RequestUrls.getAdsStatus(type), future, future);
			// A cached answer would keep an old status alive.
			request.setShouldCache(false);
			VolleyManager.getRequestQueue(context).add(request);

			// future.get blocks this background thread until Volley delivers the response or the
			// error; errors surface as exceptions and are caught below.
			JSONObject json = new JSONObject(future.get());
			return json.getBoolean("status");
		} catch (Exception e) {
			e.printStackTrace();
			// Null means the check failed, as opposed to a true or false answer from the server.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Boolean enable) {
		// Runs on the main thread; only a real answer is saved.
		if (enable != null) {
			AdManager.saveAdStatus(context, type, enable);
		}
	}
}
