/*
 * Runs two cleanups on a background thread, first the push notification matches and then the
 * pinned matches. Each cleanup has its own try, so a failure in the first still lets the second
 * run. Failures are sent to analytics as non-fatal and printed. The last-clean timestamp is saved
 * on the UI thread once the background work returns.
 */
package com.valrario.soccer.background;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.helper.PinnedMatchesManager;
import com.valrario.soccer.helper.PushNotificationManager;

public class AppCleanTask extends AsyncTask<Void, String, Void> {

	protected Context mAppContext;
	
	public AppCleanTask(Context context) {
		// The application context is kept so no Activity is retained, and so the BaseApplication
		// cast in the catch blocks succeeds.
		mAppContext = context.getApplicationContext();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			logStep("Start clean push matches");
			PushNotificationManager.cleanPushMatches(mAppContext);
			logStep("Clean push match completed");
		} catch (Exception e) {
			// Remember to log the error
			Tracker t = ((BaseApplication) mAppContext).getTracker();
			// Logged as non-fatal and swallowed, so the pinned-match cleanup below still runs.
			t.send(
					new HitBuilders.ExceptionBuilder()
							.setDescription(
									new StandardExceptionParser(
											mAppContext, null)
											.getDescription(Thread
													.currentThread()
													.getName(), e))
							.setFatal(false).build());
			e.printStackTrace();
		}

		try {	
			logStep("Start clean pinned matches");
			PinnedMatchesManager.cleanPinnedMatches(mAppContext);
			logStep("Clean pinned matches completed");			
		} catch (Exception e) {
			// Remember to log the error
			Tracker t = ((BaseApplication) mAppContext).getTracker();
			t.send(
					new HitBuilders.ExceptionBuilder()
							.setDescription(
									new StandardExceptionParser(
											mAppContext, null)
											.getDescription(Thread
													.currentThread()
													.getName(), e))
							.setFatal(false).build());
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs even when a step threw, because both catches swallow the error; a cancelled task
		// gets onCancelled instead and saves no timestamp.
		super.onPostExecute(result);
		// Save last clean time stamp
		PrefsManager.saveLastCleanTimestamp(mAppContext);
	}

	private void logStep(String msg) {
		// Every step is logged at debug level under one fixed tag.
		Log.d("debug_AppCleanTask", msg);
	}
	
}
