package com.valrario.soccer.background;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.helper.VolleyManager;

import java.util.LinkedHashMap;

/**
 * Reports the install referrer of this installation to the tracking server (started by
 * ReferrerManager with EXTRA_INSTALLATION_ID and EXTRA_REFERRER). Once the server has answered,
 * the stored referrer is removed, so ReferrerManager has nothing more to send; after a failure it
 * stays and is sent again on a later resume.
 */
public class ReferrerTrackingService extends IntentService {

	private static final String TAG = "ReferrerTracking";

	public ReferrerTrackingService() {
		super("ReferrerTrackingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) return;

		String installationId = intent.getStringExtra("EXTRA_INSTALLATION_ID");
		String referrer = intent.getStringExtra("EXTRA_REFERRER");
		if (TextUtils.isEmpty(installationId) || TextUtils.isEmpty(referrer)) return;

		LinkedHashMap<String, String> trackingParams = new LinkedHashMap<String, String>();
		trackingParams.put("installation_id", installationId);
		trackingParams.put("referrer", referrer);
		String url = RequestUrls.getReferrer(trackingParams);

		try {
			// future.get() blocks this worker thread until Volley answers.
			RequestFuture<String> future = RequestFuture.newFuture();
			StringRequest request = new StringRequest(url, future, future);
			request.setShouldCache(false);
			VolleyManager.getRequestQueue(this).add(request);
			future.get();

			PrefsManager.removeReferrer(this);
			Log.d(TAG, "Referrer sent: " + referrer);
		} catch (Exception e) {
			Log.w(TAG, "Referrer not sent: " + e);
		}
	}
}
