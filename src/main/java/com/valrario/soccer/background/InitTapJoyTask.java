package com.valrario.soccer.background;

import android.content.Context;
import android.os.AsyncTask;

import com.tapjoy.TapjoyConnect;

/**
 * Connects Tapjoy off the main thread at app start, so the offer screens find it connected.
 * Tapjoy is connected only once per process.
 */
public class InitTapJoyTask extends AsyncTask<Void, Void, Void> {

	protected Context mAppContext;

	public InitTapJoyTask(Context context) {
		mAppContext = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (TapjoyConnect.getTapjoyConnectInstance() == null) {
			TapjoyConnect.requestTapjoyConnect(mAppContext,
					"YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		}
		return null;
	}
}
