package com.valrario.soccer.background;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Runs the local data version update in a background task and reports progress to one registered
 * listener.
 */
public class AppInitService extends Service {

	/**
	 * Id of the foreground notification shown while initializing as ongoing.
	 */
	public static final int APPINIT_NOTIFICATION_ID = -3;
	
	final static public String EXTRA_START_AS_ON_GOING = "EXTRA_START_AS_ON_GOING";
	
	final private IBinder binder = new AppInitService$AppInitServiceBinder(this);
	
	private AsyncTask<String, String, Void> runningTask;
	
	/**
	 * Current status object
	 */
	private String currentStatus;

	AppInitService$AppInitServiceListener listener;
	
	boolean startAsOnGoing = false;
	
	boolean localDataUpdateRunning = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Redelivery is requested only when EXTRA_START_AS_ON_GOING is true. Once set,
		// startAsOnGoing is never reset to false.
		int startState = Service.START_NOT_STICKY;
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				boolean actAsOnGoing = extras.getBoolean(EXTRA_START_AS_ON_GOING, false);
				if (actAsOnGoing) {
					startState = Service.START_REDELIVER_INTENT;
					startAsOnGoing = true;
				}
			}
		}
		
		// Runs even for a null intent, so every start command launches a new update task.
		handleStart (intent, startId);
		
		return startState;
	}

	@SuppressLint("NewApi")
	public void handleStart(Intent intent, int startId) {
		log("Start");
		
		localDataUpdateRunning = true;
		
		AppInitService$LocalDataVersionUpdateTask task = new AppInitService$LocalDataVersionUpdateTask (this, this);
		
		// The thread pool keeps the task from queuing behind other AsyncTasks on the serial
		// default executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		} else {
			task.execute(new String[0]);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (runningTask != null) {
			runningTask.cancel(false);
			runningTask = null;
		}
	}

	/**
	 * The bind method from service.
	 * We return an IBinder, since we know that our service is
	 * representing a local service (from the same app) we can
	 * directly return the {@link AppInitService$AppInitServiceBinder} here.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	/**
	 * The status is stored only while a listener is registered, so getCurrentStatus can lag behind
	 * the last update.
	 */
	protected void postAppInitProgress(String status) {
		if (listener != null) {
			currentStatus = status;
			listener.onAppInitProgressUpdated(currentStatus);
		}
	}

	public String getCurrentStatus () {
		return currentStatus;
	}
	
	public boolean isLocalDataUpdateRunning () {
		return localDataUpdateRunning;
	}
	
	public void registerListener (AppInitService$AppInitServiceListener listener) {
		this.listener = listener;
	}
	
	public void unregisterListener () {
		this.listener = null;
	}
	
	final void log (String msg) {
		Log.d("AppInitService", msg);
	}
		
}
