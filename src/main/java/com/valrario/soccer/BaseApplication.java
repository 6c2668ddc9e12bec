/*
 * Holds process-wide state shared by the app's activities and starts the SDKs the app depends on.
 * onCreate runs initialize once per process. It restores the last known country code from
 * PrefsManager, starts Urban Airship push, and sets up the Google Analytics tracker, which reads
 * the push APID, so push is started first. It then schedules DelayedInitRunnable three seconds
 * later on the main thread. Static helpers such as startLocationService and initTapJoy let other
 * code start work through an instance, and the remaining members are plain holders for followed
 * teams, pinned matches, ad flags and drawer position that screens read and write.
 */
package com.valrario.soccer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewConfiguration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.millennialmedia.conversiontracking.MMConversionTracking;
import com.valrario.soccer.background.InMobiConversionTrackerTask;
import com.valrario.soccer.background.InitTapJoyTask;
import com.valrario.soccer.background.LocationIntentService;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.item.ItemAreaCompetition;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import unnamed.DelayedInitRunnable;

public class BaseApplication extends Application {

	/**
	 * Captured at startup; getDefaultLocale falls back to the current default while this is null.
	 */
	private Locale locale;

	/**
	 * These collections start null and are only replaced whole through their setters. Volatile
	 * makes a new reference visible to other threads, but the contents themselves have no locking.
	 */
	private volatile ArrayList<ItemAreaCompetition> recentlyComps;
	private volatile HashSet<Integer> hiddenComps;
	private volatile HashMap<Integer, String> followingTeams;
	private volatile HashSet<Integer> followingComps;
	private volatile HashSet<Integer> pinnedMatches;
	private volatile HashMap<Integer, Long> pinnedMatchesCleanSchedule;
	private volatile HashMap<String, Long> pushCleanSchedule;

	/**
	 * Created in initialize, so the loaded-activity accessors below need onCreate to have run
	 * first.
	 */
	private HashSet<String> loadedActivities;

	private String deviceCountryCode;

	/**
	 * Static, so the tracker is shared across the process; getTracker rebuilds it whenever it is
	 * null.
	 */
	private static Tracker tracker;

	private boolean showAd = false;
	private boolean processAd = false;
	private boolean adBannerStatusUpdated = false;
	private boolean adInterstitialStatusUpdated = false;
	/**
	 * Stays -1 until setInterstitialLastRequestTime is first called.
	 */
	private long interstitialLastRequestTime = -1;

	/**
	 * Both drawer values stay -1 until a screen stores a position.
	 */
	private int drawerFirstVisible = -1;
	private int drawerScrollTop = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	@SuppressLint("NewApi")
	private void initialize() {
		locale = Locale.getDefault();
		loadedActivities = new HashSet<String>();
		// Reads the stored country code directly into the field, so unlike setDeviceCountryCode it
		// sends no LOCATION_CHANGE broadcast.
		loadLastKnownLocation();
		initUrbanAirship();
		initAnalytics();
		// The Handler binds to the main looper because onCreate runs on the main thread; the
		// runnable receives this instance after 3000 ms.
		new Handler().postDelayed(new DelayedInitRunnable(this), 3000);
		if (Build.VERSION.SDK_INT >= 11) {
			// Force the overflow menu to show even on devices with a menu key
			try {
				ViewConfiguration config = ViewConfiguration.get(this);
				// Reflection on a private ViewConfiguration field. If the field is absent or
				// inaccessible, the exception is swallowed and the menu key setting stays as the
				// device reports it.
				Field menuKeyField = ViewConfiguration.class
						.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {
			}
		}
	}

	private void initAnalytics() {
		// setDryRun(false) lets hits actually be sent; verbose logging prints analytics activity
		// to logcat.
		GoogleAnalytics.getInstance(this).setDryRun(false);
		GoogleAnalytics.getInstance(this).getLogger()
				.setLogLevel(Logger.LogLevel.VERBOSE);
		initTracker();
	}

	private void initTracker() {
		tracker = GoogleAnalytics.getInstance(this).newTracker(
				"YOUR_GA_TRACKING_ID");
		tracker.setAppName("Super Scores - Soccer");
		// Only 50 percent of users send analytics hits.
		tracker.setSampleRate(50);
		// The APID may still be empty before registration completes; in that case no user id is
		// attached to hits.
		if (!TextUtils.isEmpty(PushManager.shared().getAPID()))
			tracker.set("&uid", PushManager.shared().getAPID());
	}

	private void initUrbanAirship() {
		// Permit disk reads temporarily
		StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
		AirshipConfigOptions options = new AirshipConfigOptions();
		options.developmentAppKey = "YOUR_UA_DEVELOPMENT_APP_KEY";
		options.developmentAppSecret = "YOUR_UA_DEVELOPMENT_APP_SECRET";
		options.productionAppKey = "YOUR_UA_PRODUCTION_APP_KEY";
		options.productionAppSecret = "YOUR_UA_PRODUCTION_APP_SECRET";
		options.transport = "gcm";
		options.gcmSender = "YOUR_GCM_SENDER_ID";
		// With inProduction true, the production key, secret and log level are used instead of the
		// development ones.
		options.inProduction = true;
		options.developmentLogLevel = Log.DEBUG;
		options.productionLogLevel = Log.ERROR;
		options.minSdkVersion = 4;
		options.richPushEnabled = false;
		UAirship.takeOff(this, options);
		// Registers UAIntentReceiver for push events before turning push on.
		PushManager.shared().setIntentReceiver(UAIntentReceiver.class);
		PushManager.enablePush();
		Log.i("UrbanAirship", "APID: "
				+ PushManager.shared().getAPID());
		StrictMode.setThreadPolicy(oldPolicy);
	}

	private void loadLastKnownLocation() {
		deviceCountryCode = PrefsManager.getLastKnownLocation(this);
	}

	/**
	 * Call to start location service
	 */
	public static void startLocationService(BaseApplication application) {
		application.launchLocationService();
	}

	private void launchLocationService() {
		Intent intent = new Intent(this, LocationIntentService.class);
		startService(intent);
	}

	/**
	 * Call to init TapJoy sdk
	 * 
	 * @param application
	 */
	public static void initTapJoy(BaseApplication application) {
		application.runTapJoyTask();
	}

	@SuppressLint("NewApi")
	private void runTapJoyTask() {
		InitTapJoyTask task = new InitTapJoyTask(this);
		// From API 11, plain execute runs AsyncTasks one at a time, so the thread pool executor
		// lets this task run alongside others; older versions already run tasks on a pool.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	/**
	 * Call to start millennial conversion tracking job
	 * 
	 * @param application
	 */
	public static void trackMillennialConversion(BaseApplication application) {
		application.sendMillennialConversion();
	}

	private void sendMillennialConversion() {
		MMConversionTracking.trackConversion(this, "YOUR_MILLENNIAL_GOAL_ID");
	}

	/**
	 * Call to start inmobi conversion tracking job
	 * 
	 * @param application
	 */
	public static void trackInMobiConversion(BaseApplication application) {
		application.runInMobiConversionTask();
	}

	@SuppressLint("NewApi")
	private void runInMobiConversionTask() {
		InMobiConversionTrackerTask task = new InMobiConversionTrackerTask(this);
		// Same executor choice as runTapJoyTask, for the same reason.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	@Override
	public void onLowMemory() {
		ImageLoaderHelper.getInstance(this).clearMemoryCache();
		NewsImageLoaderHelper.getInstance(this).clearMemoryCache();
	}

	/**
	 * True once putLoadedActivity has recorded this name, until it is removed or the set is
	 * cleared.
	 */
	public boolean getLoadedActivity(String activityName) {
		return loadedActivities.contains(activityName);
	}

	public void putLoadedActivity(String activityName) {
		loadedActivities.add(activityName);
	}

	public void removeLoadedActivity(String activityName) {
		loadedActivities.remove(activityName);
	}

	public void clearLoadedActivities() {
		loadedActivities.clear();
	}

	public ArrayList<ItemAreaCompetition> getRecentlyComps() {
		return recentlyComps;
	}

	public void setRecentlyComps(ArrayList<ItemAreaCompetition> recentlyComps) {
		this.recentlyComps = recentlyComps;
	}

	public HashSet<Integer> getHiddenComps() {
		return hiddenComps;
	}

	public void setHiddenComps(HashSet<Integer> hiddenComps) {
		this.hiddenComps = hiddenComps;
	}

	public HashMap<Integer, String> getFollowingTeams() {
		return followingTeams;
	}

	public void setFollowingTeams(HashMap<Integer, String> followingTeams) {
		this.followingTeams = followingTeams;
	}

	public HashSet<Integer> getFollowingComps() {
		return followingComps;
	}

	public void setFollowingComps(HashSet<Integer> followingComps) {
		this.followingComps = followingComps;
	}

	public HashSet<Integer> getPinnedMatches() {
		return pinnedMatches;
	}

	public void setPinnedMatches(HashSet<Integer> pinnedMatches) {
		this.pinnedMatches = pinnedMatches;
	}

	public HashMap<Integer, Long> getPinnedMatchesCleanSchedule() {
		return pinnedMatchesCleanSchedule;
	}

	public void setPinnedMatchesCleanSchedule(
			HashMap<Integer, Long> pinnedMatchesCleanSchedule) {
		this.pinnedMatchesCleanSchedule = pinnedMatchesCleanSchedule;
	}

	public HashMap<String, Long> getPushCleanSchedule() {
		return pushCleanSchedule;
	}

	public void setPushCleanSchedule(HashMap<String, Long> pushCleanSchedule) {
		this.pushCleanSchedule = pushCleanSchedule;
	}

	public int getDrawerFirstVisible() {
		return this.drawerFirstVisible;
	}

	public void setDrawerFirstVisible(int drawerFirstVisible) {
		this.drawerFirstVisible = drawerFirstVisible;
	}

	public int getDrawerScrollTop() {
		return this.drawerScrollTop;
	}

	public void setDrawerScrollTop(int drawerScrollTop) {
		this.drawerScrollTop = drawerScrollTop;
	}

	/**
	 * Rebuilds the tracker when the static field is null, so callers do not need to know whether
	 * initialize has run.
	 */
	public Tracker getTracker() {
		if (tracker == null)
			initTracker();
		return tracker;
	}

	public Locale getDefaultLocale() {
		return locale != null ? locale : Locale.getDefault();
	}

	public String getDeviceCountryCode() {
		// Returns an empty string instead of null when no country code is known yet.
		return deviceCountryCode != null ? deviceCountryCode : "";
	}

	/**
	 * Acts only when no code is stored or the new code differs ignoring case. For example, stored
	 * "de" and new "DE" does nothing, while stored "de" and new "fr" broadcasts and then stores
	 * "fr".
	 */
	public void setDeviceCountryCode(String deviceCountryCode) {
		if (TextUtils.isEmpty(this.deviceCountryCode)
				|| this.deviceCountryCode
						.compareToIgnoreCase(deviceCountryCode) != 0) {
			// The broadcast goes out before the field changes. Because sendBroadcast delivers
			// asynchronously, receivers run later and see the new value.
			sendBroadcast(new Intent("com.valrario.soccer.LOCATION_CHANGE"));
			this.deviceCountryCode = deviceCountryCode;
		}
	}

	public boolean isShowAd() {
		return showAd;
	}

	public void setShowAd(boolean showAd) {
		this.showAd = showAd;
	}

	public boolean isProcessAd() {
		return processAd;
	}

	public void setProcessAd(boolean processAd) {
		this.processAd = processAd;
	}

	public boolean isAdBannerStatusUpdated() {
		return adBannerStatusUpdated;
	}

	/**
	 * One-way flag: nothing in this class sets it back to false, so it stays true for the rest of
	 * the process.
	 */
	public void setAdBannerStatusUpdated() {
		this.adBannerStatusUpdated = true;
	}

	public boolean isAdInterstitialStatusUpdated() {
		return adInterstitialStatusUpdated;
	}

	/**
	 * One-way as well, like the banner flag.
	 */
	public void setAdInterstitialStatusUpdated() {
		this.adInterstitialStatusUpdated = true;
	}

	public long getInterstitialLastRequestTime() {
		return interstitialLastRequestTime;
	}

	public void setInterstitialLastRequestTime(
			long interstitialLastRequestTime) {
		this.interstitialLastRequestTime = interstitialLastRequestTime;
	}
}
