/*
 * Stand-in for Play services' WearableListenerService (play-services-wearable, not served): the
 * service that receives the data layer's messages and DataItem changes. DataLayerStandIn starts it
 * with each event; it calls the callback on its own thread, one event after another, as the
 * Play services app does.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

	private HandlerThread mThread;
	private Handler mHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		mThread = new HandlerThread("WearableListenerService");
		mThread.start();
		mHandler = new Handler(mThread.getLooper());
	}

	@Override
	public void onDestroy() {
		mThread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound, unlike the library's service, which
		// returns its binder for the BIND_LISTENER action; events come in through onStartCommand
		// instead.
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (intent != null && DataLayerStandIn.ACTION_BIND_LISTENER.equals(intent.getAction())) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					DataLayerStandIn.dispatch(WearableListenerService.this, intent);
				}
			});
		}
		return START_NOT_STICKY;
	}

	public void onMessageReceived(MessageEvent messageEvent) {
	}

	public void onDataChanged(DataEventBuffer dataEvents) {
	}
}
