/*
 * Refreshes the local area, season and table zone data as an Android service that can be both
 * started and bound. Each start runs handleStart, which launches a LocalDataVersionUpdateTask. Its
 * onPreExecute builds the request URL from the locally stored data versions. doInBackground may go
 * foreground, fetches JSON synchronously through Volley, and applies it in a VersionUpdateBatch.
 * onPostExecute judges success from the table row counts, notifies the registered listener and
 * stops the service. Bound clients reach the instance through AppInitServiceBinder, register one
 * AppInitServiceListener, and can read getCurrentStatus and isLocalDataUpdateRunning.
 */
package com.valrario.soccer.background;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.Dao;
import com.solvivik.atk.utils.DateTimeUtils;
import com.solvivik.atk.utils.SystemUtils;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.FirstLoadActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonLocalDataVersion;
import com.valrario.soccer.data.json.model.JsonVersion;
import com.valrario.soccer.data.model.Area;
import com.valrario.soccer.data.model.Language;
import com.valrario.soccer.data.model.LocalDataVersion;
import com.valrario.soccer.data.model.LocalDataVersion.Type;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.data.model.TableZone;
import com.valrario.soccer.helper.CacheManager;
import java.util.LinkedHashMap;
import java.util.List;
import unnamed.VersionUpdateBatch;
import android.os.Binder;

public class AppInitService extends Service {

	/**
	 * Id of the ongoing notification passed to startForeground in doInBackground;
	 * stopForeground(true) removes it when the task ends.
	 */
	public static final int APPINIT_NOTIFICATION_ID = -3;
	
	/**
	 * When this extra is true, the start is redelivered after a process kill and the task shows a
	 * foreground notification.
	 */
	final static public String EXTRA_START_AS_ON_GOING = "EXTRA_START_AS_ON_GOING";
	
	/**
	 * One binder per service instance, returned from every onBind call.
	 */
	final private IBinder binder = new AppInitService.AppInitServiceBinder(this);
	
	private AsyncTask<String, String, Void> runningTask;
	
	/**
	 * Current status object
	 */
	private String currentStatus;

	/**
	 * Holds a single client; the task reads it on the UI thread to deliver progress and the final
	 * result.
	 */
	AppInitService.AppInitServiceListener listener;
	
	/**
	 * Once set true by a start command it stays true for the life of this instance; the task reads
	 * it to decide on going foreground.
	 */
	boolean startAsOnGoing = false;
	
	/**
	 * True from handleStart until the task's onPostExecute clears it.
	 */
	boolean localDataUpdateRunning = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// By default the system does not restart the service after a kill; with the ongoing extra,
		// START_REDELIVER_INTENT restarts it with the same intent so the init runs again.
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
		
		// Runs for every start command, including a null intent, and each call launches its own
		// task.
		handleStart (intent, startId);
		
		return startState;
	}

	@SuppressLint("NewApi")
	public void handleStart(Intent intent, int startId) {
		log("Start");
		
		localDataUpdateRunning = true;
		
		AppInitService.LocalDataVersionUpdateTask task = new AppInitService.LocalDataVersionUpdateTask (this, this);
		
		// From Honeycomb on, plain execute runs tasks one by one on a shared thread, so the thread
		// pool executor is used to avoid queuing behind other AsyncTasks.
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
	 * directly return the {@link AppInitService.AppInitServiceBinder} here.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	protected void postAppInitProgress(String status) {
		// The status is stored only while a listener is registered, so getCurrentStatus returns
		// the last status actually delivered, or null if none was.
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
	
	/**
	 * A second registration replaces the first listener; there is no list of listeners.
	 */
	public void registerListener (AppInitService.AppInitServiceListener listener) {
		this.listener = listener;
	}
	
	public void unregisterListener () {
		this.listener = null;
	}
	
	final void log (String msg) {
		Log.d("AppInitService", msg);
	}
		

	/**
	 * Static nested class that reaches the service only through its explicit field; the static
	 * accessors expose the service, the context and the protected publishProgress to code outside
	 * this class.
	 */
	public static class LocalDataVersionUpdateTask extends
				AsyncTask<String, String, Void> {

			final AppInitService service;
		
			private Context context;
			private RequestQueue requestQueue;
		
			protected String mUrl = null;
			/**
			 * Set true on a null response, a JSON parse that yields nothing, or any exception in
			 * doInBackground.
			 */
			protected boolean mIsFailed;

			//region Database
			public DBHelper mDbHelper;
			public final Dao<Area, Integer> mAreaDao;
			public final Dao<Season, Integer> mSeasonDao;
			public final Dao<TableZone, Integer> mTableZoneDao;
			public final Dao<LocalDataVersion, Integer> mLdvDao;
			/**
			 * These counts are read in onPreExecute and read again after the batch; success
			 * requires all three to be positive.
			 */
			protected long mAreaCount;
			protected long mSeasonCount;
			protected long mTableZoneCount;
			//endregion
		
			public static void postProgress(LocalDataVersionUpdateTask task, String[] values) {
				task.publishProgress(values);
			}
		
			public static AppInitService getService(LocalDataVersionUpdateTask task) {
				return task.service;
			}
		
			public static Context getContext(LocalDataVersionUpdateTask task) {
				return task.context;
			}
		
			public LocalDataVersionUpdateTask (AppInitService service, Context context) {
				this.service = service;
				this.context = context;
				// Each task creates and starts its own Volley queue.
				requestQueue = Volley.newRequestQueue(context);
				mIsFailed = false;
			
				// The helper is closed and cleared in onPostExecute, after the DAO object caches
				// are flushed.
				mDbHelper = DBHelper.getHelper(context);

				mAreaDao = DBManager.getDao(context,
						Area.class, mDbHelper);
				mSeasonDao = DBManager.getDao(context,
						Season.class, mDbHelper);
				mTableZoneDao = DBManager.getDao(context,
						TableZone.class, mDbHelper);
				mLdvDao = DBManager.getDao(context,
						LocalDataVersion.class, mDbHelper);
			
			}
		
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			
				// Get current saved version

				// Check data language
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				// Falls back to "en" when no data language has been chosen.
				String selectedLangStr = prefs.getString("PREF_DATA_LANGUAGE", "en");
			
				LocalDataVersion.Type[] types = LocalDataVersion.Type.values();
			
				// LinkedHashMap keeps insertion order, so lang and app_version come before the
				// per-type version entries.
				LinkedHashMap<String, String> reqParamsMap = new LinkedHashMap<String, String>();
				reqParamsMap.put("lang", selectedLangStr);
				reqParamsMap.put("app_version", String.valueOf(SystemUtils.getCurrentVersionCode(context)));
			
				try {
					mAreaCount = mAreaDao.countOf();
					mSeasonCount = mSeasonDao.countOf();
					mTableZoneCount = mTableZoneDao.countOf();
				
					// Throwing here sends control to the catch, which rebuilds the map with every
					// type at "0"; for example, 120 areas with 0 seasons still requests everything
					// from version 0.
					if (mAreaCount == 0 || mSeasonCount == 0
							|| mTableZoneCount == 0) {
						// Some data missed, force override by provided an empty version map
						throw new Exception();
					}
				
					service.log("areaCount: " + mAreaCount);
					service.log("seasonCount: " + mSeasonCount);
					service.log("tableZoneCount: " + mTableZoneCount);
				
					// Check data version
					List<LocalDataVersion> currentVersions = mLdvDao.queryForEq("lang", Language.get(selectedLangStr));
					// A non-null empty list adds no version entries, so only lang and app_version
					// are sent.
					if (currentVersions == null) {
						throw new Exception();
					}
				
					for (LocalDataVersion cVersion : currentVersions) {
						// Keyed by type, so if two rows share a type the later row's version
						// overwrites the earlier one.
						reqParamsMap.put(cVersion.type.getValue(), cVersion.version + "");
					}
				} catch (Exception e) {
					// Remember to log the error
					Tracker t = ((BaseApplication) service.getApplication()).getTracker();
					t.send(
							new HitBuilders.ExceptionBuilder()
									.setDescription(
											new StandardExceptionParser(
													service, null)
													.getDescription(Thread
															.currentThread()
															.getName(), e))
									.setFatal(false).build());
				
					e.printStackTrace();
				
					// Starting a fresh map drops any version entries added before the failure.
					reqParamsMap = new LinkedHashMap<String, String>();
					reqParamsMap.put("lang", selectedLangStr);
					reqParamsMap.put("app_version", String.valueOf(SystemUtils.getCurrentVersionCode(context)));
				
					// Every Type value gets version "0", so the server is asked for the full data
					// set.
					for (int i = 0; i < types.length; i++){
						reqParamsMap.put(types[i].getValue(), "0");
					}
				}
						
				// The URL is built on the UI thread and passed to doInBackground through mUrl.
				String url = RequestUrls.getAppInit(reqParamsMap);
			
				service.log("url: " + url);
			
				mUrl = url;
			}
		
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			protected Void doInBackground(final String... params) {
			
				try {
					// Update notification
					if (service.startAsOnGoing) {
						// Only starts flagged as ongoing post this notification, which keeps the
						// service in the foreground during the download; tapping it opens
						// FirstLoadActivity.
						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
								context).setSmallIcon(R.drawable.ic_stat_soccer)
								.setLargeIcon(
										BitmapFactory.decodeResource(
												service.getResources(), R.drawable.ic_launcher))
								.setContentTitle(service.getString(R.string.app_name))
								.setContentText(service.getString(R.string.text_initializing_data_ellipsis) + "\u2026")
								.setTicker(service.getString(R.string.text_initializing_data_ellipsis) + "\u2026");
						Intent maintainIntent = new Intent(context,
								FirstLoadActivity.class);
						PendingIntent maintainPendingIntent = PendingIntent
								.getActivity(context, 0, maintainIntent, 0);
						mBuilder.setContentIntent(maintainPendingIntent);

						Notification notification = mBuilder.build();
						// Assigning the field replaces any flags the builder set with
						// FLAG_ONGOING_EVENT, so the user cannot swipe the notification away.
						notification.flags = Notification.FLAG_ONGOING_EVENT;
						service.startForeground(AppInitService.APPINIT_NOTIFICATION_ID,
								notification);
					}
				
					// The progress goes through onProgressUpdate on the UI thread and reaches the
					// listener via postAppInitProgress.
					publishProgress(service.getString(R.string.text_downloading_match_data_ellipsis));
				
					// The future serves as both the success and the error listener, so a Volley
					// error surfaces as an exception from get and lands in the outer catch.
					RequestFuture<String> future = RequestFuture.newFuture();            
					StringRequest request = new StringRequest(mUrl, future, future);
					// Caching is off so every run fetches a fresh response.
					request.setShouldCache(false);
				
					requestQueue.add(request);
				
					// Blocks this background thread until the response or an error arrives; the
					// only limit is the request's own retry policy.
					String responseJson = future.get();
				
					if (responseJson == null) {
						mIsFailed = true;
					} else {
						long start = DateTimeUtils.getCurrentTimestamp();
					
						JsonLocalDataVersion json = null;
				
						// A parse error is reported but leaves json null, which marks the run
						// failed below.
						try {
							json = GsonManager.fromJson(responseJson, JsonLocalDataVersion.class);		
						} catch (Exception e) {
							// Remember to log the error
							Tracker t = ((BaseApplication) service.getApplication()).getTracker();
							t.send(
									new HitBuilders.ExceptionBuilder()
											.setDescription(
													new StandardExceptionParser(
															service, null)
															.getDescription(Thread
																	.currentThread()
																	.getName(), e))
											.setFatal(false).build());
						
							e.printStackTrace();
						}
					
						long end = DateTimeUtils.getCurrentTimestamp();
						// Integer division, so any elapsed value under 1000 logs as 0.
						service.log("init deserialization: " + (end - start) / 1000);
					
						if (json == null) {
							mIsFailed = true;
						} else {
							String language = json.lang;
						
							// The stored image version is looked up under the EN language row,
							// whatever language was requested.
							LocalDataVersion imageVersion = 
									mLdvDao.queryForFirst(
											mLdvDao.queryBuilder()
											.where()
											.eq("type", LocalDataVersion.Type.IMAGES)
											.and()
											.eq("lang", Language.EN)
											.prepare());
						
							// No stored image version clears the image cache; otherwise it is
							// cleared only for a newer server value, e.g. stored 3 and served 4
							// clears, while served 3 keeps it.
							if (imageVersion == null) {
								CacheManager.clearCacheFiles(context, CacheManager.CLEAR_IMAGE);
							} else {
								for (JsonVersion uVersion : json.versions) {
									if (uVersion.type.equalsIgnoreCase("images") 
											&& uVersion.version > imageVersion.version) {
										CacheManager.clearCacheFiles(context, CacheManager.CLEAR_IMAGE);
									}
								}
							}
						
							// The downloaded versions for the response's language are applied
							// through ORMLite's batch mode on the version DAO.
							mLdvDao.callBatchTasks(new VersionUpdateBatch(LocalDataVersionUpdateTask.this, json, language));
						
							// The counts are taken again so onPostExecute judges the data after
							// the update, not before.
							mAreaCount = mAreaDao.countOf();
							mSeasonCount = mSeasonDao.countOf();
							mTableZoneCount = mTableZoneDao.countOf();
							
						}
					}
				} catch (Exception e) {
					// Remember to log the error
					Tracker t = ((BaseApplication) service.getApplication()).getTracker();
					t.send(
							new HitBuilders.ExceptionBuilder()
									.setDescription(
											new StandardExceptionParser(
													service, null)
													.getDescription(Thread
															.currentThread()
															.getName(), e))
									.setFatal(false).build());
					e.printStackTrace();
					// Interruption, Volley errors and database errors all end up here and mark the
					// run failed.
					mIsFailed = true;
				}

				return null;
			}

			@Override
			protected void onProgressUpdate(String... string) {
				super.onProgressUpdate(string);
			
				// Guards against a publishProgress call with no values.
				if (string.length > 0) {
					service.postAppInitProgress(string[0]);
				}
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			
				// Clear the object caches of the DAOs
				mAreaDao.clearObjectCache();
				mSeasonDao.clearObjectCache();
				mTableZoneDao.clearObjectCache();
				mLdvDao.clearObjectCache();
			
				// The helper is closed and nulled only after the object caches above are cleared.
				if (mDbHelper != null) {
					mDbHelper.close();
					mDbHelper = null;
				}
			
				// Success needs no failure flag and all three tables non-empty; a null response
				// fails even when the tables were already full.
				if (!mIsFailed && mAreaCount > 0 && mSeasonCount > 0 && mTableZoneCount > 0) {					
					// The first-init flag is written only once and is never cleared here.
					if (!PrefsManager.isFirstInitCompleted(context)) {
						PrefsManager.saveFirstInitCompleted(context);
					}
				
					PrefsManager.saveLastUpdateLocalDataTimestamp(context);
				
					service.log("AppInit successed");
				
				
					if (service.listener != null) {
						service.listener.onAppInitSuccessed();
					}
				} else {
					service.log("AppInit failed");
				
					if (service.listener != null) {
						service.listener.onAppInitFailed();
					}
				}

				service.log("LocalDataVersionUpdateTask finished!");
			
				service.log("AppInitService finished!");
			
				// stopSelf with no start id stops the service even if later starts are still
				// pending; stopForeground(true) then removes the notification.
				service.stopSelf();
			
				service.stopForeground(true);
			
				// Cleared last, so isLocalDataUpdateRunning stays true until the listener has been
				// told the outcome.
				service.localDataUpdateRunning = false;
			}

		}

	/**
	 * Facade over the internal service to retrieve the current instance to
	 * communicate with
	 */
	public static class AppInitServiceBinder extends Binder {
	    /**
	     * Holds the service strongly for as long as the binder is referenced.
	     */
	    final AppInitService service;

	    public AppInitServiceBinder(AppInitService service) {
	        this.service = service;
	    }

	    /**
	     * @return the instance of this service
	     */
	    public AppInitService getService() {
	        return service;
	    }
	}

	/**
	 * A Callback interface for clients of the app init service.
	 * This mechanism allows clients to be notified.
	 */
	public interface AppInitServiceListener {

		/**
		 * Callback for when initialization progress has been updated.
		 */
		public abstract void onAppInitProgressUpdated(String status);

		/**
		 * Callback for when initialization has successed.
		 */
		public abstract void onAppInitSuccessed();

		/**
		 * Callback for when initialization has failed.
		 */
		public abstract void onAppInitFailed();

	}
}
