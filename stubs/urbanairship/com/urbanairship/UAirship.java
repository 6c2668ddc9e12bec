/*
 * Stand-in for the Urban Airship push SDK (old APID-era API): UAirship.takeOff starts the
 * push side (PushManager) for the application. There is no Urban Airship service here; the
 * push state lives in the app's SharedPreferences (see PushManager) and pushes are handed in
 * through PushManager.deliverPush, the way the real service's GCM messages would arrive.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.urbanairship.push.PushManager;

public class UAirship {

	private static final String TAG = "UAirship";

	private static UAirship sharedAirship;

	private final Context applicationContext;

	private UAirship(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Starts the SDK for this application. A later takeOff (a new Application object, as each
	 * Robolectric test makes) replaces the earlier one; the state kept in preferences carries
	 * over.
	 */
	public static synchronized void takeOff(Application application, AirshipConfigOptions options) {
		if (application == null) {
			throw new IllegalArgumentException("Application argument must not be null");
		}
		if (options == null) {
			// A null options gets empty defaults here, while the SDK loads
			// airshipconfig.properties from the app's assets instead.
			options = new AirshipConfigOptions();
		}
		sharedAirship = new UAirship(application.getApplicationContext());
		PushManager.init(sharedAirship);
		if (options.getLoggerLevel() <= Log.INFO) {
			Log.i(TAG, "Took off, app key " + options.getAppKey() + ", transport " + options.transport);
		}
	}

	/** The instance made by takeOff. */
	public static synchronized UAirship shared() {
		if (sharedAirship == null) {
			throw new IllegalStateException("UAirship.takeOff() must be called before UAirship.shared()");
		}
		return sharedAirship;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}
}
