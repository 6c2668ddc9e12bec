/*
 * Replaces the static isGooglePlayServicesAvailable of com.google.android.gms.common.zze so that,
 * under Robolectric, every availability check answers ConnectionResult.SUCCESS. Tests opt in
 * through @Config shadows, as WearAppTest does.
 */
package com.valrario.soccer.wear;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Play services: Robolectric has no Play services app, so the check that
 * GooglePlayServicesUtil and every GoogleApiClient make (in GooglePlayServicesUtil's base class
 * zze) finds it missing. This shadow answers that it is installed; the Wearable data layer that
 * it would provide is the stand-in in stubs/play-services-wearable.
 */
@Implements(className = "com.google.android.gms.common.zze", isInAndroidSdk = false)
public class PlayServicesAppShadow {

	@Implementation
	protected static int isGooglePlayServicesAvailable(Context context) {
		// The context is ignored; the answer never depends on it.
		return ConnectionResult.SUCCESS;
	}
}
