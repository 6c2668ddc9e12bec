/*
 * Base class for Robolectric tests of the app. Before each test it starts a fresh ApiServer,
 * resets static database and referrer state by reflection, grants the network permissions, clears
 * the file cache and hosts an AppInitService instance that binds reach. Tests drive screens
 * through start: it builds an activity and settles the main looper. If the activity asked for a
 * result, it runs the started activity and hands the result back to the caller. settle and
 * waitUntil both loop over hostStartedServices, which turns recorded service starts into
 * onStartCommand calls on the instances kept in services, and then idle the main looper.
 */
package com.valrario.soccer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrario.soccer.background.AppInitService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import apistandin.ApiServer;

/**
 * Base of the app's tests: the app runs against the API stand-in, which each test starts on its
 * own (fresh data, the JVM's HTTP proxy pointing at it), with an empty file cache and the network
 * permissions granted. It hosts the app's services as Android would (a started service gets
 * onStartCommand, AppInitService can be bound) and lets activities run: {@link #start} starts an
 * activity and, when it asks for the first load, runs FirstLoadActivity and hands back its result.
 * {@link #completeFirstLoad()} fills the database from app init up front, so a test can open its
 * screen directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppTestCase.BindRecordingContext.class)
public abstract class AppTestCase {

	/**
	 * Robolectric records a bindService Intent as a started service too; this shadow notes the
	 * Intents the app binds with, so that only the app's starts reach onStartCommand.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME)
	public static class BindRecordingContext extends ShadowContextImpl {
		/**
		 * Identity-based, so only the very Intent objects passed to bindService match here. An
		 * equal Intent from a genuine start is still delivered. The set is static because
		 * Robolectric creates shadow instances itself, and it is cleared at the start of each
		 * test.
		 */
		static final Set<Intent> bindIntents = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());

		/**
		 * The Intent is recorded before delegating, so it is already in the set when Robolectric's
		 * started-service list later yields it to hostStartedServices.
		 */
		@Implementation
		@Override
		protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
			bindIntents.add(service);
			return super.bindService(service, connection, flags);
		}
	}

	/** A page is settled once nothing has run and no request came in for this long. */
	private static final long QUIET_MILLIS = 400;
	/**
	 * Upper bound for both loops. settle simply returns when it passes, while waitUntil fails the
	 * test.
	 */
	private static final long TIMEOUT_MILLIS = 30000;

	protected ApiServer server;
	protected Application app;
	/** The activity on top after {@link #start}: the started one, or the one it started and that stayed. */
	protected Activity topActivity;

	/**
	 * Hosted services keyed by class name, one instance per class, so repeated starts of a service
	 * reach the same object. AppInitService is put here during setup, so its starts and its binds
	 * share one instance.
	 */
	private final HashMap<String, Service> services = new HashMap<String, Service>();
	/**
	 * Pre-incremented before each onStartCommand, so the first start id handed out is 1.
	 */
	private int startId = 0;

	@Before
	public void startAppAndServer() throws Exception {
		// A server per test gives each test fresh data and its own request log, which settle
		// counts.
		server = ApiServer.start();
		app = RuntimeEnvironment.getApplication();
		// Drops bind Intents left over from an earlier test before anything in this one binds.
		BindRecordingContext.bindIntents.clear();
		// A fresh app gets a fresh database: drop the helper an earlier test's screens left open.
		java.lang.reflect.Field helper = com.valrario.soccer.data.db.DBHelper.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
		// Reset together with the helper, so the usage count starts from zero along with the new,
		// absent helper.
		java.lang.reflect.Field users = com.valrario.soccer.data.db.DBHelper.class.getDeclaredField("usageCounter");
		users.setAccessible(true);
		((java.util.concurrent.atomic.AtomicInteger) users.get(null)).set(0);
		// A new process has not looked at the install referrer yet.
		java.lang.reflect.Field referrerHandled = com.valrario.soccer.helper.ReferrerManager.class.getDeclaredField("referrerHandled");
		referrerHandled.setAccessible(true);
		referrerHandled.set(null, false);
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		// Only the "files" folders under the cache dirs are removed. The external one is skipped
		// when the app has no external cache dir.
		deleteRecursively(new File(app.getCacheDir(), "files"));
		if (app.getExternalCacheDir() != null) {
			deleteRecursively(new File(app.getExternalCacheDir(), "files"));
		}

		// FirstLoadActivity binds AppInitService; the binding reaches the instance hosted here.
		AppInitService appInitService = Robolectric.setupService(AppInitService.class);
		services.put(AppInitService.class.getName(), appInitService);
		// A bind with an Intent for AppInitService yields this instance's binder, so
		// FirstLoadActivity talks to the same object that receives its starts.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppInitService.class),
				new ComponentName(app, AppInitService.class), appInitService.onBind(null));
	}

	@After
	public void stopServer() {
		// Each test stops the server it started, so the next test's ApiServer.start begins clean.
		server.stop();
	}

	/**
	 * Runs the first load as a first start does (FirstLoadActivity and AppInitService against the
	 * stand-in's app init) and waits until the database is filled.
	 */
	protected void completeFirstLoad() {
		// setup runs create, start and resume, which lets FirstLoadActivity bind and begin
		// loading.
		ActivityController<FirstLoadActivity> controller = Robolectric.buildActivity(FirstLoadActivity.class).setup();
		// waitUntil keeps hosting started services and idling while the loop polls the flag, so
		// AppInitService can do its work.
		waitUntil("first load", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PrefsManager.isFirstInitCompleted(app);
			}
		});
		// Lets work and requests that follow the flag finish before the activity is torn down.
		settle();
		controller.pause().stop().destroy();
	}

	/** Starts an activity of the app; see the class comment. */
	protected <T extends Activity> ActivityController<T> start(Class<T> activityClass) {
		return start(activityClass, new Intent(app, activityClass));
	}

	protected <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
		// The Intent is used as given, so extras set by the caller reach the activity.
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
		topActivity = controller.get();
		// Settling first gives the activity time to decide whether it starts another one for a
		// result.
		settle();
		ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
		// Only explicit Intents are run. A request with no component is left on the caller's
		// shadow for the test to inspect.
		if (started != null && started.intent.getComponent() != null) {
			// Taken off the started activities too, so a test sees only what comes next.
			shadowOf(app).getNextStartedActivity();
			runForResult(controller, started.intent);
		}
		return controller;
	}

	/**
	 * The caller goes to the background while the activity it started runs; when that one finishes,
	 * its result goes back and the caller resumes.
	 */
	@SuppressWarnings("unchecked")
	private void runForResult(ActivityController<? extends Activity> caller, Intent intent) {
		// The caller is paused and stopped before the started activity is set up, the order of a
		// real switch between activities.
		caller.pause().stop();
		ActivityController<Activity> started;
		try {
			// The class comes from the Intent's component name. An unknown class fails the test as
			// an AssertionError.
			started = Robolectric.buildActivity(
					(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		topActivity = started.get();
		// Other activities get only settle. The first load also waits, because its end can take
		// longer than one quiet period.
		if (started.get() instanceof FirstLoadActivity) {
			// The first load runs until it hands its result back, or shows its retry dialog.
			final FirstLoadActivity firstLoad = (FirstLoadActivity) started.get();
			waitUntil("the first load's end", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return firstLoad.isFinishing()
							|| firstLoad.getSupportFragmentManager().findFragmentByTag("TAG_RETRY_DIALOG_FRAGMENT") != null;
				}
			});
		}
		settle();
		// An activity that has not finished stays on top as topActivity, and the caller stays
		// stopped.
		if (!started.get().isFinishing()) {
			return;
		}
		// The shadow is taken before destroy so the result code and Intent can be read afterwards.
		ShadowActivity result = shadowOf(started.get());
		started.pause().stop().destroy();
		// The caller is restarted, then receives its result before resume, the order in which
		// Android delivers onActivityResult.
		caller.restart();
		shadowOf(caller.get()).receiveResult(intent, result.getResultCode(), result.getResultIntent());
		caller.resume().postResume();
		topActivity = caller.get();
		settle();
	}

	/**
	 * Idles the main looper until the app's background work has settled: nothing left to run now,
	 * no started service waiting and no new request at the stand-in for a while.
	 */
	protected void settle() {
		// Each pass delivers pending service starts, runs the looper and samples the server's
		// request count. Any busy pass or new request resets the quiet timer. For example, a last
		// request seen at 100 ms returns at about 500 ms.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long quietSince = System.currentTimeMillis();
		int requestCount = server.requests().size();
		long deadline = quietSince + TIMEOUT_MILLIS;
		while (System.currentTimeMillis() < deadline) {
			// A non-short-circuit | so hostStartedServices runs even when the looper already has
			// work.
			boolean busy = hostStartedServices() | !looper.isIdle();
			looper.idle();
			int count = server.requests().size();
			long now = System.currentTimeMillis();
			// Updating requestCount here means only requests newer than the last pass count as
			// activity.
			if (busy || count != requestCount) {
				requestCount = count;
				quietSince = now;
			} else if (now - quietSince >= QUIET_MILLIS) {
				return;
			}
			sleep();
		}
	}

	/** Idles the main looper until the condition holds; fails after 30 s. */
	protected void waitUntil(String what, Callable<Boolean> condition) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
		try {
			// The condition is checked before any idling, so one that already holds returns at
			// once. An exception from the condition becomes an AssertionError. fail throws an
			// Error, so it passes the catch unchanged.
			while (!condition.call()) {
				if (System.currentTimeMillis() > deadline) {
					fail("timed out waiting for " + what);
				}
				hostStartedServices();
				looper.idle();
				sleep();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Closes an open navigation drawer of the activity at once, as a tap beside it does. */
	protected void closeDrawer(Activity activity) {
		View drawerLayout = activity.findViewById(R.id.drawer_layout_container);
		View drawer = activity.findViewById(R.id.drawer_container);
		// Nothing happens, and there is no settle, when the layout is not a DrawerLayout or the
		// drawer is already closed. Passing false closes the drawer without animation.
		if (drawerLayout instanceof DrawerLayout && ((DrawerLayout) drawerLayout).isDrawerOpen(drawer)) {
			((DrawerLayout) drawerLayout).closeDrawer(drawer, false);
			settle();
		}
	}

	/** The texts of the shown text views under root, in layout order. */
	protected static List<String> texts(View root) {
		// Walks depth first in child order, so the list follows the view tree's order.
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		return texts;
	}

	/** The shown view under root whose text is text (to click it), or null. */
	protected static View findText(View root, String text) {
		// Invisible or gone views are skipped with all their children, so hidden text never
		// matches.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares against any CharSequence, styled or not. The first match in
		// depth-first child order wins.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are left out and the rest are trimmed, so " 3 " is listed as "3".
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}

	/**
	 * Gives each service the app started its onStartCommand, creating it first if need be. Intents
	 * for other apps' services (no component of this app) and those of binds are left alone.
	 */
	private boolean hostStartedServices() {
		boolean started = false;
		Intent intent;
		// Drains Robolectric's list on every call, so each start is delivered at most once.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// remove both detects a bind and drops its record. Intents with no component, or a
			// component of another package, are skipped.
			if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())
					|| BindRecordingContext.bindIntents.remove(intent)) {
				continue;
			}
			String className = intent.getComponent().getClassName();
			Service service = services.get(className);
			if (service == null) {
				try {
					// Built with the first start's Intent and created once. Later starts of the
					// same class reuse the instance.
					service = (Service) Robolectric.buildService(Class.forName(className).asSubclass(Service.class), intent)
							.create().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				services.put(className, service);
			}
			service.onStartCommand(intent, 0, ++startId);
			started = true;
		}
		// True when at least one start was delivered, which settle counts as busy.
		return started;
	}

	private static void sleep() {
		try {
			// A short pause between passes gives background threads time to make progress.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void deleteRecursively(File file) {
		// listFiles returns null for a plain or missing file, so one call handles both files and
		// folders. A failed delete is ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}
}
