/*
 * Starts the app against a local API server and checks the database, the preferences and the
 * server's request log. Tests that need an installed state call completeFirstLoad first; the
 * others begin as a new install. initRequests reduces the log to app init calls, so a test can
 * count those calls alone. The update test replaces the server with one that serves changed data,
 * so later checks read that server's log.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.model.Area;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.data.model.TableZone;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.helper.CacheManager;
import com.valrario.soccer.helper.DateTimeHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import apistandin.ApiServer;
import unnamed.DelayedInitRunnable;

/**
 * First load: a new user's first start fills the database from app init before the live scores
 * open; later starts skip it; a failing server gets the retry dialog. Then the other start-time
 * jobs: the daily reference data update, the install referrer's report, the upgrade migration.
 */
public class FirstLoadTest extends AppTestCase {

	@Test
	public void firstStartLoadsTheDataOnceThenOpensLiveScores() throws Exception {
		// There is no completeFirstLoad here, so this start takes the new user path.
		ActivityController<LiveScoresActivity> first = start(LiveScoresActivity.class);

		// Reaching live scores means the first load completed within the start.
		assertTrue(topActivity instanceof LiveScoresActivity);
		assertTrue(PrefsManager.isFirstInitCompleted(app));
		DBHelper helper = DBHelper.getHelper(app);
		// A non-empty count in each of the three tables shows that init data was stored.
		assertTrue(DBManager.getDao(app, Area.class, helper).countOf() > 0);
		assertTrue(DBManager.getDao(app, Season.class, helper).countOf() > 0);
		assertTrue(DBManager.getDao(app, TableZone.class, helper).countOf() > 0);
		helper.close();
		// A first run has no stored version, so it asks for every type, once.
		assertEquals(1, initRequests().size());
		assertTrue(initRequests().get(0).url.contains("&area=0&"));

		// The first activity is destroyed and the log is cleared, so the second start's requests
		// are counted on their own.
		first.pause().stop().destroy();
		server.clearRequests();
		start(LiveScoresActivity.class);
		assertTrue(topActivity instanceof LiveScoresActivity);
		assertTrue(initRequests().isEmpty());
	}

	@Test
	public void aServerErrorShowsTheRetryDialogWhoseExitClosesTheApp() {
		// Every app init request is answered with status 500, so the first load cannot finish.
		server.setAppInitStatus(500);
		ActivityController<LiveScoresActivity> launcher = start(LiveScoresActivity.class);

		assertTrue(topActivity instanceof FirstLoadActivity);
		assertFalse(PrefsManager.isFirstInitCompleted(app));
		View dialog = retryDialog().getDialog().getWindow().getDecorView();
		List<String> texts = texts(dialog);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(app.getString(R.string.dialog_firstload_retry_desc),
				app.getString(R.string.btn_label_retry), app.getString(R.string.btn_label_settings),
				app.getString(R.string.btn_label_exit))));

		findText(dialog, app.getString(R.string.btn_label_exit)).performClick();
		settle();
		assertTrue(topActivity.isFinishing());
		// The first load screen finishes with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(topActivity).getResultCode());
		launcher.restart();
		// That result is handed back to the restarted launcher, which must finish too, so the app
		// closes rather than showing live scores.
		shadowOf(launcher.get()).receiveResult(topActivity.getIntent(), Activity.RESULT_CANCELED, null);
		assertTrue(launcher.get().isFinishing());
	}

	@Test
	public void retryLoadsTheDataOnceTheServerAnswersAgain() {
		server.setAppInitStatus(500);
		start(LiveScoresActivity.class);
		// The server is healthy again before retry is pressed, while the dialog from the failed
		// attempt is still open.
		server.setAppInitStatus(200);

		findText(retryDialog().getDialog().getWindow().getDecorView(), app.getString(R.string.btn_label_retry)).performClick();
		// The load that retry starts ends later, so the test waits on the completion flag.
		waitUntil("first load after retry", new Callable<Boolean>() {
			public Boolean call() {
				return PrefsManager.isFirstInitCompleted(app);
			}
		});
	}

	@Test
	public void laterStartsUpdateTheReferenceDataOnceItIsADayOld() throws Exception {
		completeFirstLoad();
		// The server's season data changed: a competition renamed, its version raised.
		File data = new File(app.getCacheDir(), "standin-data");
		data.mkdirs();
		// Every data file is copied, but only world.json changes, so the new server differs only
		// in that competition's name and season version.
		for (File file : new File("stubs/api-server/data").listFiles()) {
			String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			if (file.getName().equals("world.json")) {
				json = json.replace("\"Premier League\"", "\"Premier League Renamed\"").replace("\"season\": 1", "\"season\": 2");
			}
			Files.write(new File(data, file.getName()).toPath(), json.getBytes(StandardCharsets.UTF_8));
		}
		// The field now points at the new server, so initRequests reads its log.
		server.stop();
		server = ApiServer.start(data);

		// Data of today: the deferred start (3 s after the app's) sends no app init.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		assertTrue(initRequests().isEmpty());

		// 30 days old: the next start updates it in the background, with the stored versions.
		app.getSharedPreferences("app", 0).edit().putLong("local_last_updated",
				DateTimeHelper.getCurrentTimestamp() - 30 * 86400000L).commit();
		// Runs the deferred start at once instead of waiting 3 s on the looper.
		new DelayedInitRunnable((BaseApplication) app).run();
		waitUntil("the update", new Callable<Boolean>() {
			public Boolean call() {
				// At 86400000 ms (one day), an update is needed until the update stores a new
				// timestamp, so a false result means it finished.
				return !PrefsManager.isShouldUpdateLocalData(app, 86400000L);
			}
		});
		assertEquals(1, initRequests().size());
		// The query sends the stored version of each type, for example season=1 from the first
		// load, so the server knows what is out of date.
		assertTrue(initRequests().get(0).url, initRequests().get(0).url.endsWith("&area=1&images=1&season=1&tablezone=1&team_season=1"));
		DBHelper helper = DBHelper.getHelper(app);
		// The row with competitionId 8 now holds the renamed name, so the update replaced the
		// stored data.
		assertEquals("Premier League Renamed", DBManager.getDao(app, Season.class, helper)
				.queryForEq("competitionId", 8).get(0).competitionName);
		helper.close();
	}

	@Test
	public void theStoresInstallReferrerIsReportedOnceFromTheNextScreen() {
		completeFirstLoad();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=partner"));
		// Idling delivers the broadcast, and its receiver stores the referrer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=partner", PrefsManager.getReferrer(app));

		start(LiveScoresActivity.class);
		// Reporting removes the stored referrer, so null shows that the report is done.
		waitUntil("the referrer's report", new Callable<Boolean>() {
			public Boolean call() {
				return PrefsManager.getReferrer(app) == null;
			}
		});
		// Only tracking calls are kept, so a list with a single element means the referrer was
		// reported once.
		List<String> reports = new ArrayList<String>();
		for (ApiServer.Request request : server.requests()) {
			if (request.url.startsWith("http://accounts.example/tracking/install")) {
				reports.add(request.url);
			}
		}
		// A LinkedHashMap keeps the two parameters in a fixed order, so the expected URL is built
		// the same way every run.
		java.util.LinkedHashMap<String, String> tracked = new java.util.LinkedHashMap<String, String>();
		tracked.put("installation_id", PrefsManager.getInstallationId(app));
		tracked.put("referrer", "utm_source=partner");
		assertEquals(Arrays.asList(RequestUrls.getReferrer(tracked)), reports);
	}

	@Test
	public void anUpgradeFromBelow300000ShowsTheNoticeOnceAndCarriesTheHiddenCompetitionsOver() throws Exception {
		completeFirstLoad();
		// 299000 is below the 300000 boundary in the test name, so this start counts as an
		// upgrade.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("version_code", 299000).commit();
		// The hidden competitions are stored as a JSON array, here holding 600.
		app.getSharedPreferences("filter_comp", 0).edit().putString("filter_comp", "[600]").commit();
		// A cached page file is created so the test can check that the upgrade deletes it.
		File data = new File(CacheManager.getCacheFolder(app), "0x01/en/page.db");
		data.getParentFile().mkdirs();
		assertTrue(data.createNewFile());

		ActivityController<LiveScoresActivity> first = start(LiveScoresActivity.class);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		assertTrue(texts(notice.getWindow().getDecorView()).toString().contains("resubscribe"));
		((ViewPager) first.get().findViewById(R.id.viewPager)).setCurrentItem(8, false);
		settle();
		List<String> today = texts(first.get().getFragmentAtIndex(8, LiveScoresFragment.class).getView());
		// The hidden competition stays hidden after the upgrade, while the others are still
		// listed.
		assertTrue(today.toString(), today.contains("Premier League") && !today.contains("Thai League 1"));
		assertFalse(data.exists());

		notice.dismiss();
		first.pause().stop().destroy();
		// The number of dialogs is recorded before the second start; an equal count afterwards
		// means the notice was not shown again.
		int dialogs = ShadowDialog.getShownDialogs().size();
		start(LiveScoresActivity.class);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	private DialogFragment retryDialog() {
		return (DialogFragment) ((FirstLoadActivity) topActivity).getSupportFragmentManager()
				.findFragmentByTag("TAG_RETRY_DIALOG_FRAGMENT");
	}

	/**
	 * Walks backwards so that removing an entry does not shift entries not yet checked; every
	 * request that is not an app init call is dropped.
	 */
	private List<ApiServer.Request> initRequests() {
		List<ApiServer.Request> requests = server.requests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (!requests.get(i).url.startsWith("http://api.example/api/init/get_init")) {
				requests.remove(i);
			}
		}
		return requests;
	}
}
