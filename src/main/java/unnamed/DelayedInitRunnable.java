/*
 * Runs the deferred start steps in a fixed order. The two init tasks always run. The clean task
 * runs only when its period has passed. The init service starts only once the first load is done
 * and its own period has passed. The four BaseApplication start calls follow.
 */
package unnamed;

import android.content.Intent;

import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.background.AppCleanTask;
import com.valrario.soccer.background.AppInitGlobalVariable;
import com.valrario.soccer.background.AppInitService;
import com.valrario.soccer.background.AppMetaDataTask;

/**
 * The part of the app start that BaseApplication defers by 3 s: loads the saved state into the
 * application, applies default preferences and device metadata, cleans expired push and pinned
 * matches once a day, updates the reference data in the background once a day after the first
 * load, then starts the country lookup, Tapjoy and the conversion tracking. The three
 * tasks go to AsyncTask's serial executor, so they run one after the other in this order.
 */
public class DelayedInitRunnable implements Runnable {

	/**
	 * Least time between two cleans: 1 day (24 * 60 * 60 * 1000 ms).
	 */
	private static final long CLEAN_DATA_PERIOD = 86400000L;

	/**
	 * Least time between two updates of the reference data (app init) after the first load: 1 day.
	 */
	private static final long UPDATE_LOCAL_DATA_PERIOD = 86400000L;

	private final BaseApplication application;

	public DelayedInitRunnable(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		// execute queues each task and returns at once, so run finishes before the tasks complete.
		new AppInitGlobalVariable(application).execute();
		new AppMetaDataTask(application).execute();
		// PrefsManager decides from the period whether a day has passed since the last clean.
		if (PrefsManager.isShouldCleanData(application, CLEAN_DATA_PERIOD)) {
			new AppCleanTask(application).execute();
		}
		// Quiet mode: started without EXTRA_START_AS_ON_GOING.
		if (PrefsManager.isFirstInitCompleted(application)
				&& PrefsManager.isShouldUpdateLocalData(application, UPDATE_LOCAL_DATA_PERIOD)) {
			application.startService(new Intent(application, AppInitService.class));
		}

		// These calls run right after the tasks are queued, without waiting for the tasks or the
		// service above.
		BaseApplication.startLocationService(application);
		BaseApplication.initTapJoy(application);
		BaseApplication.trackMillennialConversion(application);
		BaseApplication.trackInMobiConversion(application);
	}
}
