/*
 * Stand-in for the Millennial Media SDK's conversion tracking: reports an install conversion
 * for a goal id once per install. There is no ad server here, so the conversion is only
 * recorded in the app's SharedPreferences ("mm_conversion") and logged; later calls for the
 * same goal do nothing.
 */
package com.millennialmedia.conversiontracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MMConversionTracking {

	private static final String TAG = "MMConversionTracking";

	private static final String PREFS_NAME = "mm_conversion";

	public static synchronized void trackConversion(Context context, String goalId) {
		if (context == null || goalId == null || goalId.length() == 0) {
			Log.w(TAG, "No context or goal id, conversion not tracked");
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (preferences.contains(goalId)) {
			return;
		}
		long time = System.currentTimeMillis();
		preferences.edit().putLong(goalId, time).commit();
		Log.i(TAG, "Conversion tracked for goal " + goalId + " at " + time);
	}
}
