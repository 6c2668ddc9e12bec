/*
 * Checks core behaviours of the app through its real classes, on Robolectric's main looper with
 * the inherited app context and fake server. The first test seeds saved prefs and push tags,
 * advances the looper past a 3 s start delay, waits for the clean flag to drop, then reads memory
 * and prefs back. The cache test hosts a loader task in an activity and drives initRequest through
 * a network success, a server failure, backdated file times and a sweep, recording each listener
 * callback as a string. The other tests are direct checks on the parsers, date formats and
 * durations, digests, salted hashes and an encryption round trip.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.urbanairship.push.PushManager;
import com.valrario.soccer.helper.CacheManager;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.EncryptionManager;
import com.valrario.soccer.helper.HashingManager;
import com.valrario.soccer.item.ItemAreaCompetition;
import com.valrario.soccer.item.ItemTransfer;
import com.valrario.soccer.item.ItemWorldCupVideoCategory;
import com.valrario.soccer.loader.AbstractLoaderTask;
import com.valrario.soccer.loader.LoaderRequest;
import com.valrario.soccer.loader.WorldCupVideoCategoryLoaderTask;
import com.valrario.soccer.loader.parsing.TeamInfoFixturesParsingHelper;
import com.valrario.soccer.loader.parsing.TransfersParsingHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The rules the jobs rest on: the app's deferred start and the saved state it loads and cleans,
 * the loader's file cache, the parsers, the date helpers and the digests and signatures.
 */
public class CoreRulesTest extends AppTestCase {

	/**
	 * One day in milliseconds (24 × 60 × 60 × 1000); used as the validity window given to the
	 * clean check and as the offset that puts a schedule entry a day ahead.
	 */
	private static final long DAY = 86400000L;

	@Test
	public void delayedInitLoadsSavedStateAndCleansExpiredEntries() {
		final BaseApplication application = (BaseApplication) app;
		// Reference time for both schedules: entries at now − 1 h are already due and entries at
		// now + DAY are not, so only match 5001's pin and push tag should be cleaned.
		long now = DateTimeHelper.getCurrentTimestamp();
		HashMap<Integer, String> teams = new HashMap<Integer, String>();
		teams.put(10, "Ashford United");
		PrefsManager.saveFollowingTeam(app, teams);
		PrefsManager.saveFollowingComps(app, new HashSet<Integer>(Arrays.asList(8, 600)));
		PrefsManager.saveRecentlyComps(app, new ArrayList<ItemAreaCompetition>(
				Arrays.asList(new ItemAreaCompetition(191, "Thailand", 600, "Thai League 1"))));
		PrefsManager.savePinnedMatches(app, new HashSet<Integer>(Arrays.asList(5001, 5009)));
		HashMap<Integer, Long> pinClean = new HashMap<Integer, Long>();
		pinClean.put(5001, now - 3600000L);
		pinClean.put(5009, now + DAY);
		PrefsManager.savePinnedMatchesCleanSchedule(app, pinClean);
		HashMap<String, Long> pushClean = new HashMap<String, Long>();
		pushClean.put("match-5001-gl", now - 3600000L);
		pushClean.put("match-5009-st", now + DAY);
		PrefsManager.savePushCleanSchedule(app, pushClean);
		// comp-8-gl has no entry in the push clean schedule, so the clean pass must leave it among
		// the tags.
		PushManager.shared().setTags(new HashSet<String>(Arrays.asList("match-5001-gl", "match-5009-st", "comp-8-gl")));
		// Before the deferred start nothing is loaded into the application yet, so the getter
		// still returns null.
		assertNull(application.getFollowingTeams());

		// Nothing runs before the 3 s; then the three tasks run in order, the clean one last.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		// Still null at 2.9 s, so the load did not run early; the further 200 ms crosses the 3 s
		// mark.
		assertNull(application.getPinnedMatches());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Waiting on the clean task's effect, the last of the three, also covers the load tasks
		// that run before it.
		waitUntil("the clean task", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !PrefsManager.isShouldCleanData(app, DAY);
			}
		});

		// Saved state came back with its types (Integer keys, Long values).
		assertEquals("Ashford United", application.getFollowingTeams().get(10));
		assertEquals(new HashSet<Integer>(Arrays.asList(8, 600)), application.getFollowingComps());
		assertEquals(1, application.getRecentlyComps().size());
		assertEquals(600, application.getRecentlyComps().get(0).compId);
		assertEquals("Thailand", application.getRecentlyComps().get(0).areaName);
		// The expired pin and match push went, in memory and in prefs; the others stay.
		assertEquals(Collections.singleton(5009), application.getPinnedMatches());
		// Checked in prefs as well as in memory: the pruned set must be written back, not only
		// dropped from the application's copy.
		assertEquals(Collections.singleton(5009), PrefsManager.getPinnedMatches(app));
		assertEquals(Long.valueOf(now + DAY), PrefsManager.getPinnedMatchesCleanSchedule(app).get(5009));
		assertEquals(1, PrefsManager.getPinnedMatchesCleanSchedule(app).size());
		assertEquals(Collections.singletonMap("match-5009-st", now + DAY), PrefsManager.getPushCleanSchedule(app));
		// match-5001-gl was due at now − 1 h and is gone; the future match tag and the unscheduled
		// competition tag remain.
		assertEquals(new HashSet<String>(Arrays.asList("match-5009-st", "comp-8-gl")), PushManager.shared().getTags());
		// Defaults and device metadata.
		assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("PREF_DATA_LANGUAGE", null));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_NOTIFICATIONS_ENABLE", false));
		// Only the separator is checked, not the device values themselves.
		assertTrue(app.getSharedPreferences("metadata", 0).getString("device_model", "").contains(" - "));
		assertTrue(app.getSharedPreferences("metadata", 0).contains("ram_size_kb"));
	}

	/** Hosts a loader task as the app's screens do. */
	public static class Host extends FragmentActivity implements AbstractLoaderTask.OnLoaderStateListener {
		/**
		 * The callbacks do nothing; the test needs only an activity whose fragment manager can
		 * hold the loader and that has the listener type.
		 */
		@Override
		public void onLoaderCreated() {
		}

		@Override
		public void onRefreshStarted() {
		}

		@Override
		public void onRefreshQueueFinished() {
		}
	}

	@Test
	public void fileCacheServesFreshFilesFallsBackOnFailureAndExpires() {
		final String key = "worldCupVideoCategory";
		final List<String> events = new ArrayList<String>();
		// One-element array so the anonymous listener can store the timestamp it receives; a local
		// long could not be assigned from inside it.
		final long[] cachedTimestamp = new long[1];
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		WorldCupVideoCategoryLoaderTask task = WorldCupVideoCategoryLoaderTask.newInstance();
		// commitNow attaches the loader fragment synchronously, so it is in place before the first
		// initRequest.
		host.getSupportFragmentManager().beginTransaction().add(task, "loader").commitNow();
		task.registerListener(key, new AbstractLoaderTask.OnLoadingDataListener() {
			@Override
			public void onLoadStarted() {
			}

			@Override
			public void onLoadFailed() {
				events.add("failed");
			}

			@Override
			public void onLoadSuccessed(Object data) {
				events.add("fresh " + ((ItemWorldCupVideoCategory) data).getCategories().size());
			}

			@Override
			public void onLoadFromCache(Object data, long updateTimestamp) {
				events.add("cached " + ((ItemWorldCupVideoCategory) data).getCategories().size());
				cachedTimestamp[0] = updateTimestamp;
			}
		});
		String url = RequestUrls.getWorldCupVideoCategory();
		String fileName = HashingManager.md5(url);
		// The file name is the MD5 hex of the request URL, kept under the 0x14 type folder and the
		// en language folder with a .db suffix; the File is built by hand so its last-modified
		// time can be backdated.
		File file = new File(CacheManager.getCacheFolder(app) + "/0x14/en", fileName + ".db");

		// No file: the network answers and its body is written to the file.
		task.initRequest(key, false);
		settle();
		assertEquals(Arrays.asList("fresh 3"), events);
		// readCacheFile takes the type and the bare name, without language folder or suffix; later
		// checks rely on it returning null when the file is gone.
		assertTrue(CacheManager.readCacheFile(app, "0x14", fileName).content.contains("Stadiums"));

		// A fresh file is served as fresh data; the failed refetch falls back to it as cached data.
		server.setFailure(url, 500);
		int requests = server.requests().size();
		events.clear();
		task.initRequest(key, true);
		settle();
		// The fresh and cached callbacks may arrive in either order, so the events are sorted
		// before comparing.
		Collections.sort(events);
		assertEquals(Arrays.asList("cached 3", "fresh 3"), events);
		// Exactly one more request: the refresh still reaches the network though a fresh file
		// exists, and that failure is what produces the cached callback.
		assertEquals(requests + 1, server.requests().size());

		// Older than its validity (a day) it is no longer served as fresh, only as the fallback.
		long written = DateTimeHelper.getCurrentTimestamp() - LoaderRequest.DEFAULT_VALID_FILE_CACHE_PERIOD - 60000;
		assertTrue(file.setLastModified(written));
		events.clear();
		task.initRequest(key, true);
		settle();
		assertEquals(Arrays.asList("cached 3"), events);
		// The timestamp passed to onLoadFromCache is the file's last-modified time.
		assertEquals(file.lastModified(), cachedTimestamp[0]);

		// The sweep drops files older than 3 days and keeps younger ones.
		assertTrue(CacheManager.writeCacheFile(app, "{}", "0x14", null, new String[] { "kept" }, 0));
		File kept = new File(CacheManager.getCacheFolder(app) + "/0x14/en", "kept.db");
		// kept is one hour younger than three days and file one minute older, bracketing the
		// sweep's 3-day cutoff from both sides.
		assertTrue(kept.setLastModified(DateTimeHelper.getCurrentTimestamp() - 3 * DAY + 3600000L));
		assertTrue(file.setLastModified(DateTimeHelper.getCurrentTimestamp() - 3 * DAY - 60000));
		CacheManager.clearOldCacheFiles(app);
		assertNull(CacheManager.readCacheFile(app, "0x14", fileName));
		assertEquals("{}", CacheManager.readCacheFile(app, "0x14", "kept").content);
		// A file is deleted under the type it was written with.
		CacheManager.deleteCacheFile(app, "0x14", new String[] { "kept" });
		assertFalse(kept.exists());

		// With no file left, the failure reaches the screen.
		events.clear();
		task.initRequest(key, true);
		settle();
		// With no file to fall back on, onLoadFailed is the only callback.
		assertEquals(Arrays.asList("failed"), events);
	}

	@Test
	public void parsersKeepTheFirstUpcomingFixtureAndATransferWithoutAValue() {
		// A team that has played nothing yet: its first fixture is the current one.
		String fixture = "{\"timestamp_sec\":1718000000,\"status\":\"Fixture\",\"side\":\"home\",\"score_side\":\"A\"}";
		// Two identical upcoming fixtures: with nothing played, KEY_CURRENT_INDEX must point at 0,
		// the first of them.
		SparseArray<Object> fixtures = TeamInfoFixturesParsingHelper.parse(app, "{\"items\":[" + fixture + "," + fixture + "]}");
		assertEquals(0, fixtures.get(TeamInfoFixturesParsingHelper.KEY_CURRENT_INDEX));

		ArrayList<ItemTransfer> transfers = TransfersParsingHelper.parse(app,
				"{\"transfers\":[{\"person_name\":\"Jack Morgan\",\"transfer_type\":\"free\"}]}");
		assertEquals("Jack Morgan", transfers.get(0).personName);
		// A transfer with no value field parses to an empty string rather than null.
		assertEquals("", transfers.get(0).transferValue);
	}

	@Test
	public void dateHelpers() {
		long now = DateTimeHelper.getCurrentTimestamp();
		// isExpired is false one minute inside the day (age DAY − 60000) and true one millisecond
		// past it (age DAY + 1); timestamp 0 is long expired.
		assertFalse(DateTimeHelper.isExpired(now - DAY + 60000, DAY));
		assertTrue(DateTimeHelper.isExpired(now - DAY - 1, DAY));
		assertTrue(DateTimeHelper.isExpired(0, DAY));

		// Page ids: calendar year (not week year) even in the last days of December.
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(2014, Calendar.DECEMBER, 29, 23, 30);
		// 29 Dec 2014 lies in week 1 of week-year 2015, so a week-year pattern would print
		// 2015-12-29; the expected 2014 proves the calendar year is used.
		assertEquals("2014-12-29", DateTimeHelper.getISO8601DateFormat().format(day.getTime()));
		day.set(2014, Calendar.JUNE, 6, 0, 5);
		assertEquals("2014-06-06", DateTimeHelper.getISO8601DateFormat().format(day.getTime()));
		// The time format gives a 24-hour, zero-padded hour here.
		assertEquals("00:05", DateTimeHelper.getTimeFormat(app).format(day.getTime()));

		long minute = 60000L, hour = 60 * minute;
		// Durations are truncated, not rounded: 2 d 5 h 59 m shows as 2d 5h, 3 h 7 m 30 s as 3h
		// 07m (minutes padded to two digits once hours show), and 59 s as 0m.
		assertEquals("2d 5h", DateTimeHelper.getMatchTimeDiffString(2 * DAY + 5 * hour + 59 * minute));
		assertEquals("3h 07m", DateTimeHelper.getMatchTimeDiffString(3 * hour + 7 * minute + 30000));
		assertEquals("1h 00m", DateTimeHelper.getMatchTimeDiffString(hour));
		assertEquals("25m", DateTimeHelper.getMatchTimeDiffString(25 * minute));
		assertEquals("0m", DateTimeHelper.getMatchTimeDiffString(59000));
	}

	@Test
	public void digestsAndSignatures() throws Exception {
		// Known digests; leading zero nibbles (0x06, 0x01) must be kept.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashingManager.byteArrayToHex(HashingManager.SHA1("abc")));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashingManager.md5("abc"));

		// getSaltedHash returns salt and hash joined by '$'; a new salt each call makes two hashes
		// of one value differ, yet check accepts each for its own value.
		String signed = HashingManager.getSaltedHash("1718000000000");
		assertNotEquals(signed, HashingManager.getSaltedHash("1718000000000"));
		assertTrue(HashingManager.check("1718000000000", signed));
		assertFalse(HashingManager.check("1718000000001", signed));
		String[] saltAndHash = signed.split("\\$");
		String otherHash = HashingManager.getSaltedHash("1718000000000").split("\\$")[1];
		// The first salt paired with a hash made under another salt must fail, so check recomputes
		// the hash with the stored salt.
		assertFalse(HashingManager.check("1718000000000", saltAndHash[0] + "$" + otherHash));

		byte[] key = "0123456789abcdef".getBytes("UTF-8");
		byte[] plain = "1718000000000".getBytes("UTF-8");
		byte[] encrypted = EncryptionManager.encrypt(key, "PKCS5Padding", plain);
		// 13 plain bytes padded with PKCS5 fill exactly one 16-byte block.
		assertEquals(16, encrypted.length);
		assertArrayEquals(plain, EncryptionManager.decrypt(key, "PKCS5Padding", encrypted));
	}
}
