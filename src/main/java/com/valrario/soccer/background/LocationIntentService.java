package com.valrario.soccer.background;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valrario.soccer.helper.DeviceLocationManager;

/**
 * Started at app start to look up the device country. The lookup is DeviceLocationManager's
 * background task, which is started here on the main thread and goes on by itself, so the service
 * stops at once.
 */
public class LocationIntentService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DeviceLocationManager.updateLocationFallback(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
