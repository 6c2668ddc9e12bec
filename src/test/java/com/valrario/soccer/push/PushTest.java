/*
 * Pushes go straight into PushManager.deliverPush with an action and a JSON payload, and the main
 * looper is idled so the app can post its notification. Each notification is then looked up in
 * Robolectric's NotificationManager shadow by tag and id. Goal pushes are tagged with their time
 * in milliseconds and use the match id as notification id. News pushes are tagged with the article
 * id, and landing and URL pushes use fixed ids. Tapping sends the content PendingIntent and reads
 * the Intent it started from the application shadow. A test may then start that Intent itself to
 * check the screen it opens.
 */
package com.valrario.soccer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.urbanairship.push.PushManager;
import com.valrario.soccer.AppTestCase;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.NewsDetailedActivity;
import com.valrario.soccer.PushLandingActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.UAIntentReceiver;
import com.valrario.soccer.fragments.NewsDetailedFragment;
import com.valrario.soccer.helper.FollowingManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Pushes as the push service delivers them: a goal's notification opening match info, its sound by
 * followed team and the mute/vibrate settings; a news push opening the article; a URL push and a
 * landing push with their version and country filters, and the landing page.
 * (The debug mail of a push is in FeedbackActivityTest.)
 */
public class PushTest extends AppTestCase {

	/** Push times are in seconds; notifications are tagged with the time in milliseconds. */
	private static final long TIME = 1714563000L;

	/**
	 * Fetched fresh on each call. The shadow holds every notification posted in the test, so
	 * size() counts only the pushes that passed their filters.
	 */
	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void deliver(String action, String payload) {
		Map<String, String> push = new HashMap<String, String>();
		push.put("action", action);
		push.put("payload", payload);
		// deliverPush gets a null context. The assert stops the test at once if deliverPush
		// returns false, before any notification lookup.
		assertTrue(PushManager.deliverPush(null, push));
		// Idling the main looper runs what the delivery posted to it, so the notification already
		// exists when deliver returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a goal payload with fixed season 100, competition 8, team names and minute 67. A
	 * score such as "1-0" is split at the dash into aScr 1 and bScr 0. A score without a dash
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static String goal(long time, String event, int matchId, int teamA, int teamB, String score) {
		return "{\"event\":\"" + event + "\",\"time\":" + time + ",\"sId\":100,\"cId\":8,\"mId\":" + matchId
				+ ",\"aId\":" + teamA + ",\"bId\":" + teamB + ",\"aName\":\"Carlton Rovers\",\"bName\":\"Bramley Town\",\"min\":\"67\","
				+ "\"aScr\":\"" + score.split("-")[0] + "\",\"bScr\":\"" + score.split("-")[1] + "\",\"winner\":\"\"}";
	}

	/**
	 * vFilter and geo are spliced in raw, so a test can send any filter expression. The body
	 * carries <b> markup, which the landing page must render away.
	 */
	private static String landing(long time, String vFilter, String geo) {
		return "{\"title\":\"Season tickets\",\"ticker\":\"Tickets for the new season\",\"body\":\"<b>On sale</b> from today\","
				+ "\"btnText\":\"Buy now\",\"destUrl\":\"http://web.example/tickets\",\"vFilter\":\"" + vFilter + "\",\"geo\":\"" + geo
				+ "\",\"time\":" + time + "}";
	}

	/** Taps the notification: the activity intent its content intent starts. */
	private Intent tap(Notification notification) throws Exception {
		// Sending the PendingIntent records its Intent as started on the application shadow. If
		// nothing was started, the result is null.
		notification.contentIntent.send();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void goalPushShowsTheScoreAndOpensMatchInfo() throws Exception {
		completeFirstLoad();
		deliver(UAIntentReceiver.ACTION_LIVESCORES_PUSH, goal(TIME, "GOAL_A", 5007, 12, 11, "1-0"));

		// The tag is the push time in ms, TIME * 1000 = 1714563000000, and the id is the match id
		// 5007.
		Notification notification = notifications().getNotification("" + TIME * 1000, 5007);
		assertEquals("Goal", shadowOf(notification).getContentTitle().toString());
		assertEquals("1-0 Carlton Rovers - Bramley Town", shadowOf(notification).getContentText().toString());
		// The ticker is the content text followed by a comma and the title.
		assertEquals("1-0 Carlton Rovers - Bramley Town, Goal", notification.tickerText.toString());

		Intent intent = tap(notification);
		assertEquals(MatchInfoActivity.class.getName(), intent.getComponent().getClassName());
		// The tap carries the payload's mId 5007, sId 100 and aId 12, plus a flag marking that it
		// came from a notification.
		assertEquals(5007, intent.getIntExtra(MatchInfoActivity.EXTRA_MATCH_ID, -1));
		assertEquals(100, intent.getIntExtra(MatchInfoActivity.EXTRA_SEASON_ID, -1));
		assertEquals(12, intent.getIntExtra(MatchInfoActivity.EXTRA_TEAM_ID_A, -1));
		assertTrue(intent.getBooleanExtra(MatchInfoActivity.EXTRA_FROM_NOTIFICATION, false));
		Activity matchInfo = start(MatchInfoActivity.class, intent).get();
		View header = matchInfo.findViewById(R.id.layoutHeader);
		assertEquals("Carlton Rovers", ((TextView) header.findViewById(R.id.txt_team_a)).getText().toString());
		// The header spaces the score as "1 - 0", unlike the compact "1-0" in the notification.
		assertEquals("1 - 0", ((TextView) header.findViewById(R.id.txt_score)).getText().toString());
	}

	@Test
	public void soundFollowsTheFollowedTeamAndMuteAndVibrateSettings() {
		// Sound preferences hold URI strings. Two distinct media URIs are enough to tell which one
		// the notification chose.
		String general = "content://media/internal/audio/media/1", favorite = "content://media/internal/audio/media/2";
		// Committed synchronously before the first delivery, so the first push already reads them.
		// Vibrate is stored as the string "1".
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL", general)
				.putString("PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL", favorite)
				.putString("PREF_NOTIFICATIONS_VIBRATE", "1").commit();

		deliver(UAIntentReceiver.ACTION_LIVESCORES_PUSH, goal(TIME, "GOAL_A", 5007, 12, 11, "1-0"));
		Notification notification = notifications().getNotification("" + TIME * 1000, 5007);
		// With no team followed, the general goal sound applies, and vibrate "1" adds
		// DEFAULT_VIBRATE to DEFAULT_LIGHTS.
		assertEquals(general, notification.sound.toString());
		assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS, notification.defaults);

		// Team 11 is the match's bId. Following it switches the next goal, GOAL_B, to the
		// favourite sound.
		FollowingManager.followTeam(app, 11, "Bramley Town");
		// Each push uses a new time, TIME + 1 and then TIME + 2, so each gets its own tag and the
		// lookups never hit an earlier notification.
		deliver(UAIntentReceiver.ACTION_LIVESCORES_PUSH, goal(TIME + 1, "GOAL_B", 5007, 12, 11, "1-1"));
		assertEquals(favorite, notifications().getNotification("" + (TIME + 1) * 1000, 5007).sound.toString());

		// As asserted below, mute drops the sound and the vibration while vibrate is still set,
		// leaving only the lights.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREF_NOTIFICATIONS_MUTE", true).commit();
		// An END event is titled "Full time".
		deliver(UAIntentReceiver.ACTION_LIVESCORES_PUSH, goal(TIME + 2, "END", 5007, 12, 11, "1-1"));
		notification = notifications().getNotification("" + (TIME + 2) * 1000, 5007);
		assertEquals("Full time", shadowOf(notification).getContentTitle().toString());
		assertNull(notification.sound);
		assertEquals(Notification.DEFAULT_LIGHTS, notification.defaults);
	}

	@Test
	public void newsPushOpensTheArticle() throws Exception {
		completeFirstLoad();
		deliver(UAIntentReceiver.ACTION_NEWS_PUSH, "{\"id\":\"n1001\",\"time\":" + TIME + ","
				+ "\"publishedTime\":" + (TIME - 3600) + ",\"headline\":\"Ashford United sweep past Carlton Rovers\"}");

		// News notifications are keyed by the article id n1001 under the fixed
		// NEWS_NOTIFICATION_ID, not by the push time.
		Notification notification = notifications().getNotification("n1001", UAIntentReceiver.NEWS_NOTIFICATION_ID);
		assertEquals("Ashford United sweep past Carlton Rovers", shadowOf(notification).getContentText().toString());
		Intent intent = tap(notification);
		assertEquals(NewsDetailedActivity.class.getName(), intent.getComponent().getClassName());
		NewsDetailedActivity reader = start(NewsDetailedActivity.class, intent).get();
		// The article is read from the view of the reader's first fragment, which holds both the
		// headline and the body.
		View article = reader.getFragmentAtIndex(0, NewsDetailedFragment.class).getView();
		assertEquals("Ashford United sweep past Carlton Rovers", ((TextView) article.findViewById(R.id.headline)).getText().toString());
		assertTrue(((TextView) article.findViewById(R.id.body)).getText().toString().startsWith("Jack Morgan opened the scoring"));
	}

	@Test
	public void landingPushOpensTheLandingPageOnlyForItsVersionAndCountry() throws Exception {
		completeFirstLoad();
		((BaseApplication) app).setDeviceCountryCode("TH");
		// The app's versionCode is 304000: pushes for other versions or another country are dropped.
		deliver(UAIntentReceiver.ACTION_LANDING_PUSH, landing(TIME, "v > 304000", "th"));
		// v >= 304000 holds, but geo gb differs from the TH set above, so this push is dropped.
		deliver(UAIntentReceiver.ACTION_LANDING_PUSH, landing(TIME + 1, "v >= 304000", "gb"));
		// This one passes both filters: 304000 lies in [304000, 305000), and th matches TH despite
		// the different case.
		deliver(UAIntentReceiver.ACTION_LANDING_PUSH, landing(TIME + 2, "v >= 304000 && v < 305000", "th"));
		// One notification out of three. v > 304000 is false for 304000 itself, so only the TIME +
		// 2 push is shown.
		assertEquals(1, notifications().size());

		Notification notification = notifications().getNotification("" + (TIME + 2) * 1000, UAIntentReceiver.LANDING_NOTIFICATION_ID);
		assertEquals("Season tickets", shadowOf(notification).getContentTitle().toString());
		assertEquals("Tickets for the new season", shadowOf(notification).getContentText().toString());
		Intent intent = tap(notification);
		PushLandingActivity page = start(PushLandingActivity.class, intent).get();
		assertEquals("Season tickets", page.getSupportActionBar().getTitle().toString());
		// The <b> markup of the body is rendered, leaving only the plain text.
		assertEquals("On sale from today", ((TextView) page.findViewById(R.id.text_body)).getText().toString());
		TextView button = (TextView) page.findViewById(R.id.button);
		assertEquals("Buy now", button.getText().toString());
		// The button starts the browser from the page, so the Intent is read from the page's
		// shadow, not the application's.
		button.performClick();
		Intent browser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://web.example/tickets", browser.getDataString());
	}

	@Test
	public void landingPageWithoutABodyStillShowsItsTitleAndButton() {
		// Started directly with the JSON extra, with no push and no completeFirstLoad. A missing
		// body leaves the text empty, and the title and button are still set.
		Intent intent = new Intent(app, PushLandingActivity.class).putExtra(PushLandingActivity.EXTRA_JSON,
				"{\"title\":\"Season tickets\",\"btnText\":\"Buy now\",\"destUrl\":\"http://web.example/tickets\"}");
		PushLandingActivity page = start(PushLandingActivity.class, intent).get();
		assertEquals("Season tickets", page.getSupportActionBar().getTitle().toString());
		assertEquals("", ((TextView) page.findViewById(R.id.text_body)).getText().toString());
		assertEquals("Buy now", ((TextView) page.findViewById(R.id.button)).getText().toString());
	}

	@Test
	public void urlPushOpensTheBrowser() throws Exception {
		deliver(UAIntentReceiver.ACTION_URL_PUSH, "{\"title\":\"Highlights\",\"ticker\":\"Watch the goals\","
				+ "\"destUrl\":\"http://web.example/highlights\",\"time\":" + TIME + "}");
		// A filter with no number, "v >", still lets deliver's assertTrue pass, yet the count of 1
		// below shows this push was dropped.
		deliver(UAIntentReceiver.ACTION_URL_PUSH, "{\"title\":\"Old\",\"ticker\":\"Old\",\"destUrl\":\"http://web.example/\","
				+ "\"vFilter\":\"v >\",\"time\":" + (TIME + 1) + "}");
		assertEquals(1, notifications().size());

		// Tapping a URL push yields the browser Intent itself, ACTION_VIEW on destUrl, with no app
		// screen in between.
		Intent intent = tap(notifications().getNotification("" + TIME * 1000, UAIntentReceiver.URL_NOTIFICATION_ID));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://web.example/highlights", intent.getDataString());
	}
}
