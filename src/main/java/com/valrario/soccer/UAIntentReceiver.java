/*
 * Turns incoming push broadcasts into system notifications. filterPush reads the action, payload
 * and debug extras and hands the JSON payload to one of four handlers: livescores, news, URL or
 * landing. Each handler parses the payload with GsonManager and builds a PendingIntent for a match
 * screen, news screen, browser view or landing screen. It then posts the result through
 * buildNotification, which applies the user's mute, sound and vibration preferences. URL and
 * landing pushes must first pass a version expression and a country filter. A debug flag makes a
 * handler mail the raw payload before parsing it.
 */
package com.valrario.soccer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.solvivik.atk.utils.StringUtils;
import com.solvivik.atk.utils.SystemUtils;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonPushLanding;
import com.valrario.soccer.data.json.model.JsonPushLivescores;
import com.valrario.soccer.data.json.model.JsonPushNews;
import com.valrario.soccer.helper.DeviceLocationManager;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemNews.ItemNewsListParams;
import com.valrario.soccer.item.ItemNewsEntry;
import com.valrario.soccer.loader.MailGunRequest;
import com.valrario.soccer.loader.parsing.ParsingHelper;
import com.udojava.evalex.Expression;
import com.urbanairship.push.PushManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.MailSuccessListener;
import unnamed.MailErrorListener;

/**
 * Receives Urban Airship push messages and shows them as notifications.
 */
public class UAIntentReceiver extends BroadcastReceiver {

	/** Logcat tag. */
	public static final String TAG = "UrbanAirship";

	/** Livescores action. */
	public static final String ACTION_LIVESCORES_PUSH = "LS_PUSH";

	/** News action. */
	public static final String ACTION_NEWS_PUSH = "NEWS_PUSH";

	/** Url action. */
	public static final String ACTION_URL_PUSH = "URL_PUSH";

	/** Landing action. */
	public static final String ACTION_LANDING_PUSH = "LD_PUSH";

	// Types of sounds
	public static final int SOUND_TYPE_GENERAL_MATCH_START_END = 1;
	/**
	 * buildNotification maps each of these four values to its own sound preference key. Any other
	 * value, such as the -1 passed for news, URL and landing pushes, falls back to the system
	 * notification sound.
	 */
	public static final int SOUND_TYPE_GENERAL_GOAL = 2;
	public static final int SOUND_TYPE_FAVORITE_MATCH_START_END = 3;
	public static final int SOUND_TYPE_FAVORITE_GOAL = 4;

	// Notification ids
	public static final int LIVESCORES_NOTIFICATION_ID = 10001;
	/**
	 * NotificationManager keys a notification by tag plus id, and every handler passes a tag as
	 * well. Notifications that share one of these ids replace each other only when their tags are
	 * also equal.
	 */
	public static final int NEWS_NOTIFICATION_ID = 10002;
	public static final int LANDING_NOTIFICATION_ID = 10002;
	public static final int URL_NOTIFICATION_ID = 10002;
	
	// Event types
	public static final String PUSH_EVENT_MATCH_START = "START";
	/**
	 * handleLivescoresPush compares the payload's event field against these values, ignoring case.
	 */
	public static final String PUSH_EVENT_MATCH_END = "END";
	public static final String PUSH_EVENT_EXTRA_TIME_START = "ET";
	public static final String PUSH_EVENT_PENALTY_SHOOTOUT_START = "PS";
	public static final String PUSH_EVENT_GOAL_A = "GOAL_A";
	public static final String PUSH_EVENT_GOAL_B = "GOAL_B";

	/**
	 * Only the push-received broadcast is handled; any other action is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.urbanairship.push.PUSH_RECEIVED")) {
			filterPush(context, intent);
		}
	}
	
	/**
	 * The debug flag is set only when the extra is exactly "true". A null or unrecognised action
	 * drops the push without any output.
	 */
	protected void filterPush(Context context, Intent intent){
		Bundle extras = intent.getExtras();
		String superPushAction = extras.getString("action");
		String superPushPayload = extras.getString("payload");
		String superPushDebug = extras.getString("debug");
		boolean isDebug = false;
		if(superPushDebug != null && superPushDebug.equals("true")){
			isDebug = true;
		}
		// The enabled check comes before dispatch, so while push is disabled nothing is shown and
		// no debug mail is sent.
		if(!PushManager.shared().getPreferences().isPushEnabled()){
			Log.i(TAG, "Push is disabled!");
		}else{
			// If action is Livescores
			if (superPushAction != null) {
				if (superPushAction.equals(ACTION_LIVESCORES_PUSH)){
					handleLivescoresPush(context, superPushPayload, isDebug);
	
				// If action is News
				} else if (superPushAction.equals(ACTION_NEWS_PUSH)) {
					handleNewsPush(context, superPushPayload, isDebug);

				// If action is Url
				} else if (superPushAction.equals(ACTION_URL_PUSH)) {
					handleUrlPush(context, superPushPayload, isDebug);
					
				// If action is Landing
				}else if (superPushAction.equals(ACTION_LANDING_PUSH)) {
					handleLandingPush(context, superPushPayload, isDebug);
				}
			}
		}
	}
	
	/**
	 * The whole body runs inside one try block. Any exception, such as a null event or winner
	 * field, skips the notification and is reported to the analytics tracker as a non-fatal
	 * exception.
	 */
	private void handleLivescoresPush(Context context, String payload, boolean isDebug){
		try{
			if(isDebug){
				sendDebugMail(context, "[Soccer] Livescores Push Debug Received", payload);
			}
			JsonPushLivescores pushLivescores = GsonManager.fromJson(payload, JsonPushLivescores.class);
			// Match Info
			int matchId = pushLivescores.matchId;
			int seasonId = pushLivescores.seasonId;
			int competitionId = pushLivescores.compId;
			int teamAId = pushLivescores.teamAId;
			int teamBId = pushLivescores.teamBId;
			boolean isGoalA = pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_GOAL_A);
			boolean isGoalB = pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_GOAL_B);
			// Message Data
			String additionalInfo = context.getString(R.string.additional_info_null);
			// The event constants are distinct and each is tested with equalsIgnoreCase, so this
			// list ends up with at most one entry.
			List<String> eventDetails = new ArrayList<String>();
			if(isGoalA || isGoalB){
				eventDetails.add(context.getString(R.string.event_goal));
			}
			boolean isMatchStart = pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_MATCH_START);
			boolean isMatchEnd = pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_MATCH_END);
			if(isMatchStart){
				eventDetails.add(0,context.getString(R.string.event_match_start));
			}
			if(isMatchEnd){
				eventDetails.add(context.getString(R.string.event_match_end));
			}else if(pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_EXTRA_TIME_START)){
				eventDetails.add(context.getString(R.string.event_extra_time_start));
			}else if(pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_PENALTY_SHOOTOUT_START)){
				eventDetails.add(context.getString(R.string.event_penalty_shootouts_start));
			}
			String scoreTeamAString = pushLivescores.teamAScore;
			String scoreTeamBString = pushLivescores.teamBScore;
			String teamAName = pushLivescores.teamAName;
			String teamBName = pushLivescores.teamBName;
			String winner = pushLivescores.winner;
			// The scoring side's score is wrapped in a font tag, which Html.fromHtml later renders
			// as coloured text.
			if(isGoalA){
				scoreTeamAString = "<font color='#99cc00'>"+scoreTeamAString+"</font>";
			}
			if(isGoalB){
				scoreTeamBString = "<font color='#99cc00'>"+scoreTeamBString+"</font>";
			}
			// Highlighted names are only used in the message, the intent gets the plain ones
			String teamANameString = teamAName;
			String teamBNameString = teamBName;
			// Only "A" or "B" highlights a team name; any other non-null winner value highlights
			// neither.
			if(winner.equalsIgnoreCase("A")){
				teamANameString = "<font color='#99cc00'>"+teamAName+"</font>";
			}
			if(winner.equalsIgnoreCase("B")){
				teamBNameString = "<font color='#99cc00'>"+teamBName+"</font>";
			}
			// Example: scores "2" and "1", teams X and Y, event GOAL_A gives the string "<font
			// color='#99cc00'>2</font>-1  X - Y".
			String mainInfoString = scoreTeamAString+"-"+scoreTeamBString+"  "+teamANameString+" - "+teamBNameString;
			// If there are any details (goal, etc.), join them
			if(eventDetails.size() > 0){
				// Each detail is prefixed with ", " and substring(2) strips the leading separator.
				// For example, ["p", "q"] becomes ", p, q" and then "p, q".
				String detailsCSV = "";
				for(String detail : eventDetails){
					detailsCSV += ", "+detail;
				}
				additionalInfo = detailsCSV.substring(2);
			}
			// The plain span becomes the notification text, and the span with details appended
			// becomes the ticker. additionalInfo is passed as the title.
			Spanned mainInfoSpan = Html.fromHtml(mainInfoString);
			Spanned mainInfoText = Html.fromHtml(mainInfoString+", "+additionalInfo);
			// Push Time
			Long eventTimestamp = pushLivescores.time.getMilliSec();
			// Open Match Info
			Intent intent = new Intent(context, MatchInfoActivity.class);
			// Team ids of -1 and null names are left out, so MatchInfoActivity receives only the
			// values the payload actually supplied.
			intent.putExtra("EXTRA_MATCH_ID", matchId);
			// Optional Params
			intent.putExtra("EXTRA_SEASON_ID", seasonId);
			intent.putExtra("EXTRA_COMPETITION_ID", competitionId);
			if(teamAId != -1){
				intent.putExtra("EXTRA_TEAM_ID_A", teamAId);
			}
			if(teamBId != -1){
				intent.putExtra("EXTRA_TEAM_ID_B", teamBId);
			}
			if(teamAName != null){
				intent.putExtra("EXTRA_TEAM_NAME_A", teamAName);
			}
			if(teamBName != null){
				intent.putExtra("EXTRA_TEAM_NAME_B", teamBName);
			}
			intent.putExtra("EXTRA_FROM_NOTIFICATION", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The match id is the request code, so each match gets its own PendingIntent. With
			// flags 0, an existing equal PendingIntent is returned as is, keeping the extras it
			// was first created with.
			PendingIntent pIntent = PendingIntent.getActivity(context, matchId, intent, 0);
			// Large Icon
			int largeIconId = -1;
			// Later assignments would win, but only one event type can match. Events matching none
			// of these keep -1, and the notification gets no large icon.
			if(isMatchStart){
				largeIconId = R.drawable.notification_icon_match_start;
			}
			if(pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_EXTRA_TIME_START) ||
				pushLivescores.event.equalsIgnoreCase(PUSH_EVENT_PENALTY_SHOOTOUT_START)){
				largeIconId = R.drawable.notification_icon_extra_time;
			}
			if(isGoalA || isGoalB){
				largeIconId = R.drawable.notification_icon_goal;
			}
			if(isMatchEnd){
				largeIconId = R.drawable.notification_icon_match_end;
			}
			// Whether a followed team plays in this match
			boolean isFavoriteMatch = false;
			// Either team being followed marks the match as a favourite. Both ids are checked even
			// when one is -1.
			if(FollowingManager.isFollowTeam(context, teamAId) || FollowingManager.isFollowTeam(context, teamBId)){
				isFavoriteMatch = true;
			}
			// Figure out the sound type
			int soundType = -1;
			// Extra-time, shootout and unknown events leave -1, so they use the default sound in
			// buildNotification.
			if(isFavoriteMatch){
				if(isGoalA || isGoalB){
					soundType = SOUND_TYPE_FAVORITE_GOAL;
				}
				if(isMatchStart || isMatchEnd){
					soundType = SOUND_TYPE_FAVORITE_MATCH_START_END;
				}
			}else{
				if(isGoalA || isGoalB){
					soundType = SOUND_TYPE_GENERAL_GOAL;
				}
				if(isMatchStart || isMatchEnd){
					soundType = SOUND_TYPE_GENERAL_MATCH_START_END;
				}
			}
			// Build Notification
			Notification notification = buildNotification(context, pIntent, R.drawable.notification_icon, largeIconId, 
					additionalInfo, mainInfoSpan, mainInfoText, eventTimestamp, soundType);
			// Show Notification
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The event timestamp is the tag, so every event for a match posts a separate
			// notification. A later event replaces an earlier one only when both carry the same
			// timestamp.
			mNotificationManager.notify("" + eventTimestamp, matchId, notification);
		}catch(Exception e){
			// The exception description is built from the current thread name and the exception,
			// then sent as a non-fatal hit.
			Tracker t = ((BaseApplication) context.getApplicationContext()).getTracker();
			HitBuilders.ExceptionBuilder expb = new HitBuilders.ExceptionBuilder();
			StandardExceptionParser exceptionParser = new StandardExceptionParser(context, null);
			expb.setDescription(exceptionParser.getDescription(Thread.currentThread().getName(), e));
			t.send(expb.setFatal(false).build());
			e.printStackTrace();
		}
	}
	
	/**
	 * Nothing is shown unless id, headline, publishedTime and time are all non-null. This handler
	 * has no try block, so a parsing error propagates out of onReceive.
	 */
	private void handleNewsPush(Context context, String payload, boolean isDebug){
		if(isDebug){
			sendDebugMail(context, "[Soccer] News Push Debug Received", payload);
		}
		JsonPushNews pushNews = GsonManager.fromJson(payload, JsonPushNews.class);
		if(pushNews.id != null && pushNews.headline != null && pushNews.publishedTime != null && pushNews.time != null){
			// A one-entry list with index 0 is passed as the list of all news ids, so the detail
			// screen pages over this article alone.
			ArrayList<ItemNewsEntry> newsList = new ArrayList<ItemNewsEntry>();
			newsList.add(new ItemNewsEntry(pushNews.id, pushNews.headline, pushNews.headline, null, null, ParsingHelper.parseTimestamp(pushNews.publishedTime)));
			ItemNewsListParams newsListParams = new ItemNewsListParams(newsList, 0);
			// Push Time
			Long eventTimestamp = pushNews.time.getMilliSec();
			// The notification shows the time of arrival; the push time is used only for the
			// request code.
			Long currentTimestamp = System.currentTimeMillis();
			// Open News Details
			Intent intent = new Intent(context, NewsDetailedActivity.class);
			intent.putExtra("EXTRA_CURRENT_NEWS_ID", pushNews.id);
			intent.putExtra("EXTRA_ALL_NEWS_IDS", newsListParams);
			intent.putExtra("EXTRA_TITLE", context.getString(R.string.toolbar_title_news));
			intent.putExtra("EXTRA_OPEN_FROM_PUSH", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// intValue keeps the low 32 bits of the millisecond timestamp for the request code.
			// FLAG_UPDATE_CURRENT replaces the extras on an existing matching PendingIntent.
			PendingIntent pIntent = PendingIntent.getActivity(context, eventTimestamp.intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Build Notification
			Notification notification = buildNotification(context, pIntent, R.drawable.notification_icon, -1, context.getString(R.string.additional_info_news), 
					pushNews.headline, pushNews.headline, currentTimestamp, -1);
			// Show Notification
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The news id is the tag, so a repeated push for the same article replaces its earlier
			// notification.
			mNotificationManager.notify(pushNews.id, NEWS_NOTIFICATION_ID, notification);
		}
	}
	
	/**
	 * The push is shown only if it passes the version filter and then the geo filter. It also
	 * needs title, ticker and destination URL, and its notification opens the URL with
	 * ACTION_VIEW.
	 */
	private void handleUrlPush(Context context, String payload, boolean isDebug){
		if(isDebug){
			sendDebugMail(context, "[Soccer] Url Push Debug Received", payload);
		}
		JsonPushLanding pushUrl = GsonManager.fromJson(payload, JsonPushLanding.class);
		// Version Filter
		if(!StringUtils.isEmpty(pushUrl.versionFilter)){
			String expression = pushUrl.versionFilter;
			// eval_error stays true if parsing or evaluation throws. Example: "v>=120" with
			// version code 130 evaluates to 1 and the push passes; with 110 it gives 0 and the
			// method returns. A result such as 0.5 truncates to 0 through intValue and also drops
			// the push.
			boolean eval_error = true;
			BigDecimal result = null;
			try{
				Expression e = new Expression(expression);
				String appVersionCode = Integer.toString(SystemUtils.getCurrentVersionCode(context));
				result = e.with("v", appVersionCode).eval();
				eval_error = false;
			}catch(Exception e){}
			boolean isValid = false;
			if(result != null && result.intValue() != 0){
				isValid = true;
			}
			if(eval_error || !isValid){
				return;
			}
		}
		// Geo Filter
		if(!StringUtils.isEmpty(pushUrl.geoFilter)){
			// Both codes are lower-cased with Locale.US, so a filter "GB" matches a device code
			// "gb". The filter must equal exactly one code.
			String currentCountryCode = DeviceLocationManager.getCountryCode(context).toLowerCase(Locale.US);
			String landingCountryCode = pushUrl.geoFilter.toLowerCase(Locale.US);
			if(!landingCountryCode.equals(currentCountryCode)){
				return;
			}
		}
		if(pushUrl.title != null && pushUrl.ticker != null && pushUrl.destinationUrl != null){
			// Push Time
			Long eventTimestamp = pushUrl.time.getMilliSec();
			// Open Url
			Uri url = Uri.parse(pushUrl.destinationUrl);
			if(url != null){
				Intent intent = new Intent(Intent.ACTION_VIEW, url);
				// FLAG_ONE_SHOT lets the PendingIntent be sent only once.
				PendingIntent pIntent = PendingIntent.getActivity(context, eventTimestamp.intValue(), intent, PendingIntent.FLAG_ONE_SHOT);
				// Build Notification
				Notification notification = buildNotification(context, pIntent, R.drawable.notification_icon, -1, pushUrl.title, 
						pushUrl.ticker, pushUrl.ticker, eventTimestamp, -1);
				// Show Notification
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Tagging with the timestamp gives each URL push its own notification under the
				// shared URL id.
				mNotificationManager.notify(eventTimestamp+"", URL_NOTIFICATION_ID, notification);
			}
		}
	}
	
	/**
	 * The version and geo filters work the same way as in handleUrlPush. PushLandingActivity
	 * receives the raw payload JSON and the debug flag, and parses the payload itself.
	 */
	private void handleLandingPush(Context context, String payload, boolean isDebug){
		if(isDebug){
			sendDebugMail(context, "[Soccer] Landing Push Debug Received", payload);
		}
		JsonPushLanding pushLanding = GsonManager.fromJson(payload, JsonPushLanding.class);
		// Version Filter
		if(!StringUtils.isEmpty(pushLanding.versionFilter)){
			String expression = pushLanding.versionFilter;
			boolean eval_error = true;
			BigDecimal result = null;
			try{
				Expression e = new Expression(expression);
				String appVersionCode = Integer.toString(SystemUtils.getCurrentVersionCode(context));
				result = e.with("v", appVersionCode).eval();
				eval_error = false;
			}catch(Exception e){}
			boolean isValid = false;
			if(result != null && result.intValue() != 0){
				isValid = true;
			}
			if(eval_error || !isValid){
				return;
			}
		}
		// Geo Filter
		if(!StringUtils.isEmpty(pushLanding.geoFilter)){
			String currentCountryCode = DeviceLocationManager.getCountryCode(context).toLowerCase(Locale.US);
			String landingCountryCode = pushLanding.geoFilter.toLowerCase(Locale.US);
			if(!landingCountryCode.equals(currentCountryCode)){
				return;
			}
		}
		// Title, ticker and body must all be present. The payload itself is checked because it is
		// forwarded unchanged as an extra.
		if(payload != null && pushLanding.title != null && pushLanding.ticker != null && pushLanding.body != null){
			// Push Time
			Long eventTimestamp = pushLanding.time.getMilliSec();
			// Open Landing
			Intent intent = new Intent(context, PushLandingActivity.class);
			// The landing screen receives the whole JSON string rather than parsed fields.
			intent.putExtra("EXTRA_JSON", payload);
			intent.putExtra("EXTRA_IS_DEBUG", isDebug);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pIntent = PendingIntent.getActivity(context, eventTimestamp.intValue(), intent, PendingIntent.FLAG_ONE_SHOT);
			// Build Notification
			Notification notification = buildNotification(context, pIntent, R.drawable.notification_icon, -1, pushLanding.title, 
					pushLanding.ticker, pushLanding.ticker, eventTimestamp, -1);
			// Show Notification
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// As with URL pushes, the timestamp tag keeps separate landing notifications from
			// replacing one another.
			mNotificationManager.notify(eventTimestamp+"", LANDING_NOTIFICATION_ID, notification);
		}
	}

	/**
	 * Helper method for creating notifications.
	 */
	public Notification buildNotification(Context context, PendingIntent intent, int smallIconId, int largeIconId, 
			CharSequence title, CharSequence text, CharSequence ticker, long when, int soundType) {
		// Builder
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
			.setContentIntent(intent)
			.setSmallIcon(R.drawable.notification_icon)
			.setContentTitle(title)
			.setContentText(text)
			.setTicker(ticker)
			.setAutoCancel(true)
			.setOnlyAlertOnce(true)
			.setWhen(when);
		// Large Icon
		if(largeIconId != -1){
			// The bitmap is decoded from resources only when a large icon id other than -1 was
			// given.
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), largeIconId);
			builder.setLargeIcon(bmp);
		}
		// Load Settings
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Sounds
		boolean isMuteEnabled = settings.getBoolean("PREF_NOTIFICATIONS_MUTE", false);
		// Mute is read from default shared preferences. It clears the sound and also, further
		// down, restricts the defaults to lights only.
		if(isMuteEnabled){
			builder.setSound(null);
		}else{
			// This system notification sound is used when soundType is not one of the four sound
			// constants, and also when the matching preference is unset.
			String soundUri = "content://settings/system/notification_sound";
			if(soundType == SOUND_TYPE_GENERAL_MATCH_START_END){
				soundUri = settings.getString("PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END", "content://settings/system/notification_sound");
			}else if(soundType == SOUND_TYPE_GENERAL_GOAL){
				soundUri = settings.getString("PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL", "content://settings/system/notification_sound");
			}else if(soundType == SOUND_TYPE_FAVORITE_MATCH_START_END){
				soundUri = settings.getString("PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END", "content://settings/system/notification_sound");
			}else if(soundType == SOUND_TYPE_FAVORITE_GOAL){
				soundUri = settings.getString("PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL", "content://settings/system/notification_sound");
			}
			builder.setSound(Uri.parse(soundUri));
		}
		// Services
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Determine vibration
		String vibrationSetting = settings.getString("PREF_NOTIFICATIONS_VIBRATE", "0");
		// The preference is a string code. "0" follows the system: vibrate when the ringer is in
		// vibrate mode, or in normal mode when notifications should vibrate. "1" always vibrates,
		// and "2" or any other value never vibrates.
		int defaults;
		if(!isMuteEnabled){
			if(vibrationSetting.equals("0")){
				// The ringer mode is read at build time, so the decision reflects the phone state
				// when the push arrives.
				int ringerMode = audioManager.getRingerMode();
				if( ringerMode == AudioManager.RINGER_MODE_VIBRATE || (ringerMode == AudioManager.RINGER_MODE_NORMAL
					&& audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_NOTIFICATION)) ) {
					defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
				}else{
					defaults = Notification.DEFAULT_LIGHTS;
				}
			}else if(vibrationSetting.equals("1")){
				defaults =  Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
			}else if(vibrationSetting.equals("2")){
				defaults =  Notification.DEFAULT_LIGHTS;
			}else{
				defaults = Notification.DEFAULT_LIGHTS;
			}
		}else{
			// Lights are enabled in every branch; only vibration depends on the settings.
			defaults = Notification.DEFAULT_LIGHTS;
		}
		// Apply vibration
		builder.setDefaults(defaults);
		// getNotification returns the Notification assembled from the builder's settings.
		return builder.getNotification();
	}

	/**
	 * The push APID goes into both the subject and the body, with the message appended as HTML.
	 * Each call creates a new Volley queue and sends the request asynchronously. Errors thrown
	 * while building or queueing the request are only printed.
	 */
	public void sendDebugMail(Context context, String title, String message){
		try{
			String apid = PushManager.shared().getAPID();
			Map<String, String> params = new HashMap<String, String>();
			params.put("from", "Debug Android <debug_android@mail.example>");
			params.put("to", "support@mail.example");
			params.put("subject", title+" / "+apid);
			params.put("html", "APID: "+apid+"<br>Message: "+message);
			MailGunRequest mailRequest = new MailGunRequest(params, new MailSuccessListener(this), new MailErrorListener(this));
			// Caching is turned off so each debug report is sent as a fresh request.
			mailRequest.setShouldCache(false);
			RequestQueue queue = Volley.newRequestQueue(context);
			queue.add(mailRequest);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
