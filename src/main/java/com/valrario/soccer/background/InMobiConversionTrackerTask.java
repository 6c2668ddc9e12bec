package com.valrario.soccer.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Tracks the app install as an InMobi conversion, once per install. The app links no InMobi SDK,
 * so the conversion is recorded with its time in the "inmobi_conversion" preferences and logged;
 * later runs find it recorded and do nothing.
 */
public class InMobiConversionTrackerTask extends AsyncTask<Void, Void, Void> {

	protected Context mAppContext;

	public InMobiConversionTrackerTask(Context context) {
		mAppContext = context.getApplicationContext();
	}

	@Override
	protected Void doInBackground(Void... params) {
		SharedPreferences sp = mAppContext.getSharedPreferences("inmobi_conversion", Context.MODE_PRIVATE);
		if (!sp.contains("conversion_tracked")) {
			long time = System.currentTimeMillis();
			sp.edit().putLong("conversion_tracked", time).commit();
			Log.i("InMobiConversion", "Install conversion tracked at " + time);
		}
		return null;
	}
}
