/*
 * Turns the watch's message paths into screen launches on the phone, or into Wearable data items
 * built from the app's server data. Every data answer goes through connect(), which blocks until
 * the GoogleApiClient is connected, and get(), which blocks on a Volley request. Each data item
 * carries the current time under KEY_REQUEST_TIMESTAMP. The live scores answer is a single item
 * with every kept competition and match, followed by one item per image URL on a shared images
 * path. A match overview that can't be built is answered with the cancel message, sent back to the
 * node that asked.
 */
package com.valrario.soccer.background;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.volley.toolbox.RequestFuture;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.valrario.soccer.FollowingActivity;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonLivescoresCompetition;
import com.valrario.soccer.data.json.model.JsonLivescoresCompetitionAttrs;
import com.valrario.soccer.data.json.model.JsonLivescoresMatch;
import com.valrario.soccer.data.json.model.JsonLivescoresMatchInfo;
import com.valrario.soccer.data.json.model.JsonMatchInfoHeader;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.helper.ImageLoaderHelper;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.item.ItemMatchInfoEvent;
import com.valrario.soccer.item.ItemMatchInfoOverview;
import com.valrario.soccer.loader.StringRequest;
import com.valrario.soccer.loader.parsing.MatchInfoOverviewParsingHelper;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;
import com.valrario.soccer.wearable.common.Const;
import com.valrario.soccer.wearable.common.Event;
import com.valrario.soccer.wearable.common.MatchPeriod;
import com.valrario.soccer.wearable.common.TeamSide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

/**
 * The phone's side of the watch app: answers the watch's messages from the app's own data. "Is
 * following" puts whether any team or competition is followed; a live scores request puts the
 * day's matches of the followed teams and competitions (from the live scores the app loads),
 * then each of their images; a match overview request puts the match's events as the match
 * screen reads them, or answers with the cancel message when there are none. The "open on phone"
 * messages start the live scores, following or match screen. Messages arrive on the service's
 * own thread, so the requests here wait for their answers.
 */
public class WearDataLayerService extends WearableListenerService {

	/**
	 * Limit in seconds for the client connection and for each HTTP request, so one message can
	 * wait up to 30 s to connect plus 30 s per request.
	 */
	private static final long TIMEOUT_SECONDS = 30;

	/**
	 * Built once in onCreate and connected only on demand by connect(); every put and the cancel
	 * message share it.
	 */
	private GoogleApiClient mGoogleApiClient;

	@Override
	public void onCreate() {
		super.onCreate();
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				.build();
	}

	@Override
	public void onDestroy() {
		// Closes the connection that connect() may have opened before the service goes away.
		mGoogleApiClient.disconnect();
		super.onDestroy();
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		String path = messageEvent.getPath();

		if (path.equals(Const.MESSAGE_PATH_OPEN_LIVESCORES_ON_PHONE)) {
			startActivity(new Intent(this, LiveScoresActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (path.equals(Const.MESSAGE_PATH_OPEN_FOLLOWING_ON_PHONE)) {
			startActivity(new Intent(this, FollowingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (path.equals(Const.MESSAGE_PATH_OPEN_MATCH_ON_PHONE)) {
			// An unreadable id, given as -1, opens no screen.
			int matchId = getMatchId(messageEvent);
			if (matchId != -1) {
				// The match screen finds the other ids from the match itself.
				startActivity(MatchInfoActivity.newInstance(this, matchId, -1, -1, -1, -1, null, null)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} else if (path.equals(Const.MESSAGE_PATH_IS_FOLLOWING)) {
			if (connect()) {
				putIsFollowing();
			}
		} else if (path.equals(Const.MESSAGE_PATH_REQUEST_LIVESCORES_TODAY)) {
			if (connect()) {
				putLivescores(Const.DATA_PATH_LIVESCORES_TODAY, RequestUrls.getLiveScoresToday());
			}
		} else if (path.equals(Const.MESSAGE_PATH_REQUEST_LIVESCORES_TOMORROW)) {
			if (connect()) {
				putLivescores(Const.DATA_PATH_LIVESCORES_TOMORROW, RequestUrls.getLiveScoresTomorrow());
			}
		} else if (path.equals(Const.MESSAGE_PATH_REQUEST_MATCH_OVERVIEW_DATA)) {
			// putMatchOverview runs only after a successful connection, and the cancel message
			// goes only to the node that asked. When connecting fails, nothing is sent at all.
			if (connect() && !putMatchOverview(getMatchId(messageEvent))) {
				Wearable.MessageApi.sendMessage(mGoogleApiClient, messageEvent.getSourceNodeId(),
						Const.MESSAGE_PATH_CANCEL_MATCH_OVERVIEW_DATA, new byte[0]);
			}
		}
	}

	private boolean connect() {
		// Reuses a live connection; otherwise it blocks up to TIMEOUT_SECONDS, and a failed or
		// timed-out connect makes the caller drop the message.
		return mGoogleApiClient.isConnected() || mGoogleApiClient.blockingConnect(TIMEOUT_SECONDS, TimeUnit.SECONDS).isSuccess();
	}

	/**
	 * The message carries the match id as text; -1 when it is missing or not a number.
	 */
	private static int getMatchId(MessageEvent messageEvent) {
		try {
			// The bytes are decoded with the platform default charset. For example, "1234" gives
			// 1234, while an empty payload, "12a" or a null payload throws a RuntimeException and
			// gives -1.
			return Integer.parseInt(new String(messageEvent.getData()));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private void putIsFollowing() {
		PutDataMapRequest request = PutDataMapRequest.create(Const.DATA_PATH_IS_FOLLOWING);
		// True when at least one team or at least one competition is followed.
		request.getDataMap().putBoolean(Const.KEY_LIVESCORES_IS_FOLLOWING,
				!FollowingManager.cloneFollowingTeams(this).isEmpty() || !FollowingManager.cloneFollowingComps(this).isEmpty());
		// The time makes every answer a change, so the watch hears each one.
		request.getDataMap().putLong(Const.KEY_REQUEST_TIMESTAMP, System.currentTimeMillis());
		Wearable.DataApi.putDataItem(mGoogleApiClient, request.asPutDataRequest());
	}

	/**
	 * The live scores body is the header segment and one segment a competition, joined by ",,,".
	 * Nothing is put when the day can't be loaded, so the watch asks again.
	 */
	private void putLivescores(String dataPath, String url) {
		String data = get(url);
		if (data == null) {
			return;
		}

		ArrayList<DataMap> competitions = new ArrayList<DataMap>();
		LinkedHashSet<String> imageUrls = new LinkedHashSet<String>();
		// Segment 0 is the header, so the loop starts at 1; for example, "H,,,C1,,,C2" splits into
		// three segments and yields two competitions.
		String[] segments = data.split(",,,");
		for (int i = 1; i < segments.length; i++) {
			JsonLivescoresCompetition competition = GsonManager.fromJson(segments[i], JsonLivescoresCompetition.class);
			// Competitions that fail to parse, lack attributes or matches, or are hidden by the
			// user are left out entirely.
			if (competition == null || competition.compAttrs == null || competition.matchList == null
					|| CompetitionStateManager.isHiddenComp(this, competition.compAttrs.competitionId)) {
				continue;
			}
			JsonLivescoresCompetitionAttrs attrs = competition.compAttrs;

			ArrayList<DataMap> matches = new ArrayList<DataMap>();
			for (JsonLivescoresMatch match : competition.matchList) {
				if (match == null || match.info == null) {
					continue;
				}
				JsonLivescoresMatchInfo info = match.info;
				// A match is kept when its competition is followed or either of its teams is. In a
				// competition that isn't followed, only the followed teams' matches remain.
				if (!FollowingManager.isFollowComp(this, attrs.competitionId)
						&& !FollowingManager.isFollowTeam(this, info.teamIdA) && !FollowingManager.isFollowTeam(this, info.teamIdB)) {
					continue;
				}
				DataMap matchMap = getMatchDataMap(match);
				// The set drops repeats and keeps insertion order, so a team playing twice, or a
				// flag shared by several competitions, is sent once, in the order first met.
				imageUrls.add(matchMap.getString(Const.KEY_MATCH_TEAM_A_IMAGE));
				imageUrls.add(matchMap.getString(Const.KEY_MATCH_TEAM_B_IMAGE));
				matches.add(matchMap);
			}
			// A competition left with no match is not sent at all.
			if (matches.isEmpty()) {
				continue;
			}

			DataMap competitionMap = new DataMap();
			competitionMap.putString(Const.KEY_COMPETITION_ID, String.valueOf(attrs.competitionId));
			competitionMap.putString(Const.KEY_COMPETITION_NAME, attrs.name);
			competitionMap.putString(Const.KEY_COMPETITION_IMAGE, RequestUrls.getImageFlag(attrs.areaId));
			// The order counts only competitions that are sent: the first kept one is 0, the next
			// 1, and so on, whatever their position in the source.
			competitionMap.putInt(Const.KEY_COMPETITION_DISPLAY_ORDER, competitions.size());
			competitionMap.putString(Const.KEY_COMPETITION_AREA_ID, String.valueOf(attrs.areaId));
			competitionMap.putString(Const.KEY_COMPETITION_AREA_NAME, attrs.areaName);
			competitionMap.putString(Const.KEY_COMPETITION_SEASON_ID, String.valueOf(attrs.seasonId));
			competitionMap.putDataMapArrayList(Const.KEY_COMPETITION_MATCHES, matches);
			imageUrls.add(competitionMap.getString(Const.KEY_COMPETITION_IMAGE));
			competitions.add(competitionMap);
		}

		PutDataMapRequest request = PutDataMapRequest.create(dataPath);
		request.getDataMap().putDataMapArrayList(Const.KEY_COMPETITION_ARRAY_LIST, competitions);
		request.getDataMap().putLong(Const.KEY_REQUEST_TIMESTAMP, System.currentTimeMillis());
		// The list is put before any image, so the watch has the matches while the images follow
		// one by one.
		Wearable.DataApi.putDataItem(mGoogleApiClient, request.asPutDataRequest());

		// The watch keeps the images by URL; each one arriving refreshes its list.
		for (String imageUrl : imageUrls) {
			Bitmap image = ImageLoaderHelper.getInstance(this).loadImageSync(imageUrl);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// A failed image load still puts an item for that URL, with an empty byte array.
			if (image != null) {
				image.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			}
			// All images share one data path, so each put replaces the item there; the URL inside
			// tells the watch which image it carries.
			PutDataMapRequest imageRequest = PutDataMapRequest.create(Const.DATA_PATH_LIVESCORES_IMAGES);
			imageRequest.getDataMap().putString(Const.KEY_IMAGE_URL, imageUrl);
			imageRequest.getDataMap().putByteArray(Const.KEY_IMAGE_BYTE_ARRAY, bytes.toByteArray());
			imageRequest.getDataMap().putLong(Const.KEY_REQUEST_TIMESTAMP, System.currentTimeMillis());
			Wearable.DataApi.putDataItem(mGoogleApiClient, imageRequest.asPutDataRequest());
		}
	}

	/**
	 * Scores, status and times as the live scores list reads them: the score is the extra time
	 * score when there is one, and an unset score counts 0.
	 */
	private DataMap getMatchDataMap(JsonLivescoresMatch match) {
		JsonLivescoresMatchInfo info = match.info;
		MatchParsingHelper.MatchStatus status = MatchParsingHelper.getStatus(info.status);
		MatchParsingHelper.MatchPeriod period = MatchParsingHelper.getPeriod(info.matchPeriod);

		// -1 marks a missing kick-off time and is also passed on as the start timestamp.
		long startTimestamp = info.timestamp == null ? -1 : info.timestamp.getMilliSec();
		boolean isUnknownStartTime = startTimestamp == -1 || info.isUnknownStartTime;
		String startTimeText = "?";
		if (!isUnknownStartTime) {
			// Hours and minutes come from the phone's default time zone, on the 24-hour clock.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(startTimestamp);
			startTimeText = Helper.addLeadingZero(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + Helper.addLeadingZero(calendar.get(Calendar.MINUTE));
		}

		String matchTimeText = startTimeText;
		// Only a fixture with a known start gets a countdown; a fixture past its start time that
		// isn't PLAYING yet shows the live label. With an unknown start, the text stays "?".
		if (status == MatchParsingHelper.MatchStatus.FIXTURE && !isUnknownStartTime) {
			// The time left to kick-off, as the live scores list shows it.
			long timestampDiff = startTimestamp - DateTimeHelper.getCurrentTimestamp();
			matchTimeText = timestampDiff > 0 ? DateTimeHelper.getMatchTimeDiffString(timestampDiff) : getString(R.string.match_status_live);
		} else if (status == MatchParsingHelper.MatchStatus.PLAYING) {
			if (period == MatchParsingHelper.MatchPeriod.HALF_TIME) {
				matchTimeText = getString(R.string.match_status_half_time);
			} else if (period == MatchParsingHelper.MatchPeriod.PENALTY_SHOOTOUT) {
				matchTimeText = getString(R.string.match_status_penalty);
			} else if (info.minute == -1) {
				matchTimeText = "?";
			} else {
				// E.g. 45 and 2 give "45'+2'".
				matchTimeText = info.minute + "'" + (info.minuteExtra > 0 ? "+" + info.minuteExtra + "'" : "");
			}
		} else if (status == MatchParsingHelper.MatchStatus.PLAYED) {
			// An extra time score on either side, meaning any value but -1, labels the finished
			// match as ended after extra time.
			matchTimeText = getString(info.etsA != -1 || info.etsB != -1 ? R.string.match_status_extra_time : R.string.match_status_full_time);
		} else if (status == MatchParsingHelper.MatchStatus.SUSPENDED) {
			matchTimeText = getString(R.string.match_status_suspended);
		} else if (status == MatchParsingHelper.MatchStatus.POSTPONED) {
			matchTimeText = getString(R.string.match_status_postponed);
		} else if (status == MatchParsingHelper.MatchStatus.CANCELLED) {
			matchTimeText = getString(R.string.match_status_cancelled);
		}

		DataMap dataMap = new DataMap();
		dataMap.putString(Const.KEY_MATCH_MATCH_ID, String.valueOf(info.matchId));
		dataMap.putString(Const.KEY_MATCH_STATUS, status.name());
		dataMap.putInt(Const.KEY_MATCH_MINUTE, info.minute);
		dataMap.putInt(Const.KEY_MATCH_MINUTE_EXTRA, info.minuteExtra);
		dataMap.putLong(Const.KEY_MATCH_START_TIMESTAMP, startTimestamp);
		dataMap.putString(Const.KEY_MATCH_TIME_TEXT, matchTimeText);
		dataMap.putString(Const.KEY_MATCH_PERIOD, period.name());
		dataMap.putBoolean(Const.KEY_MATCH_IS_UNKNOWN_START_TIME, isUnknownStartTime);
		// Without round attributes, the round id and name keys are simply absent from the map.
		if (match.roundAttrs != null) {
			dataMap.putString(Const.KEY_MATCH_ROUND_ID, String.valueOf(match.roundAttrs.roundId));
			dataMap.putString(Const.KEY_MATCH_ROUND_NAME, match.roundAttrs.roundName);
		}
		dataMap.putString(Const.KEY_MATCH_GROUP_ID, String.valueOf(info.groupId));
		dataMap.putString(Const.KEY_MATCH_GROUP_NAME, info.groupName);
		dataMap.putString(Const.KEY_MATCH_TEAM_A_ID, String.valueOf(info.teamIdA));
		dataMap.putString(Const.KEY_MATCH_TEAM_A_NAME, info.teamNameA);
		dataMap.putString(Const.KEY_MATCH_TEAM_A_IMAGE, RequestUrls.getImageTeam(info.teamIdA, RequestUrls.ImageSize.SMALL));
		// For example, fs 1 and ets 2 give 2; fs 1 and ets -1 give 1; both at -1 give 0.
		dataMap.putInt(Const.KEY_MATCH_SCORE_A, Math.max(0, Math.max(info.fsA, info.etsA)));
		dataMap.putString(Const.KEY_MATCH_TEAM_B_ID, String.valueOf(info.teamIdB));
		dataMap.putString(Const.KEY_MATCH_TEAM_B_NAME, info.teamNameB);
		dataMap.putString(Const.KEY_MATCH_TEAM_B_IMAGE, RequestUrls.getImageTeam(info.teamIdB, RequestUrls.ImageSize.SMALL));
		dataMap.putInt(Const.KEY_MATCH_SCORE_B, Math.max(0, Math.max(info.fsB, info.etsB)));
		dataMap.putString(Const.KEY_MATCH_START_TIME_TEXT, startTimeText);
		return dataMap;
	}

	/**
	 * The match's events from its header (for the sides) and overview, as the match screen shows
	 * them. Returns false when the match or its events can't be had.
	 */
	private boolean putMatchOverview(int matchId) {
		// -1 is getMatchId's mark for an unreadable id, and no request is made for it.
		if (matchId == -1) {
			return false;
		}
		// Header and overview are fetched one after the other, each for up to TIMEOUT_SECONDS; the
		// header supplies the team ids that the parser needs to place events.
		JsonMatchInfoHeader header = GsonManager.fromJson(get(RequestUrls.getMatchHeader(this, matchId, -1)), JsonMatchInfoHeader.class);
		String overviewJson = get(RequestUrls.getMatchOverview(this, matchId));
		if (header == null || overviewJson == null) {
			return false;
		}
		// Uses the same parser as the match screen, given team A and B ids from the header.
		ItemMatchInfoOverview overview = MatchInfoOverviewParsingHelper.parse(this, overviewJson, header.teamIdA, header.teamIdB);
		if (overview == null || overview.mMatchEvents == null) {
			return false;
		}

		ArrayList<DataMap> events = new ArrayList<DataMap>();
		for (ItemMatchInfoEvent event : overview.mMatchEvents) {
			DataMap dataMap = new DataMap();
			// Location 0 is team A, 2 is team B, and any other value is the center of the
			// timeline.
			TeamSide side = event.location == 0 ? TeamSide.TEAM_A : event.location == 2 ? TeamSide.TEAM_B : TeamSide.CENTER;
			dataMap.putString(Const.KEY_EVENT_CODE, getEvent(event.eventCode).name());
			// The match status decides whether the end marker counts as full time.
			dataMap.putString(Const.KEY_EVENT_MATCH_PERIOD, getEventPeriod(event, overview.mMatchStatus).name());
			dataMap.putString(Const.KEY_EVENT_TEAM_SIDE, side.name());
			dataMap.putInt(Const.KEY_EVENT_MINUTE, event.minute);
			dataMap.putInt(Const.KEY_EVENT_MINUTE_EXTRA, event.minuteExtra);
			dataMap.putString(Const.KEY_EVENT_PRIMARY_TEXT, event.eventTextA);
			dataMap.putString(Const.KEY_EVENT_SECONDARY_TEXT, event.eventTextB);
			events.add(dataMap);
		}

		PutDataMapRequest request = PutDataMapRequest.create(Const.DATA_PATH_MATCH_OVERVIEW);
		request.getDataMap().putDataMapArrayList(Const.KEY_MATCH_EVENTS, events);
		request.getDataMap().putLong(Const.KEY_REQUEST_TIMESTAMP, System.currentTimeMillis());
		Wearable.DataApi.putDataItem(mGoogleApiClient, request.asPutDataRequest());
		return true;
	}

	/**
	 * The watch's events for the event codes MatchInfoOverviewParsingHelper gives; the rows that
	 * mark a time of the match are STATUS.
	 */
	private static Event getEvent(int eventCode) {
		// Codes not listed, such as the period markers 15, 18 and 19, become STATUS. Code 17 is
		// MATCH_FINISHED here and is also a period marker in getEventPeriod.
		switch (eventCode) {
			case 0: return Event.PENALTY_MISSED;
			case 1: return Event.GOAL;
			case 2: return Event.YELLOW_CARD;
			case 3: return Event.SECOND_YELLOW_CARD;
			case 4: return Event.SUBSTITUTE_IN;
			case 7: return Event.RED_CARD;
			case 8: return Event.PENALTY_SHOOT_OUT_MISSED;
			case 9: return Event.PENALTY_SHOOT_OUT_GOAL;
			case 10: return Event.PENALTY_SAVED;
			case 11: return Event.PENALTY_GOAL;
			case 12: return Event.OWN_GOAL;
			case 17: return Event.MATCH_FINISHED;
			default: return Event.STATUS;
		}
	}

	/**
	 * The marker rows give the period they start (kick-off 15, second half 18, which the watch
	 * shows as "2H" for HALF_TIME, extra time 19, the end 17); an event's period follows from its
	 * minute.
	 */
	private static MatchPeriod getEventPeriod(ItemMatchInfoEvent event, MatchParsingHelper.MatchStatus matchStatus) {
		// The markers and the shoot-out events 8 and 9 take their period from the code. The end
		// marker 17 is FULL_TIME only when the match is PLAYED, and NONE otherwise.
		switch (event.eventCode) {
			case 15: return MatchPeriod.FIRST_HALF;
			case 18: return MatchPeriod.HALF_TIME;
			case 19: return MatchPeriod.EXTRA_TIME_FIRST;
			case 17: return matchStatus == MatchParsingHelper.MatchStatus.PLAYED ? MatchPeriod.FULL_TIME : MatchPeriod.NONE;
			case 8:
			case 9: return MatchPeriod.PENALTY_SHOOTOUT;
		}
		// Minutes up to 45 are the first half, 46 to 90 the second, 91 to 105 the first extra
		// period, and 106 on the second. Stoppage time is kept in minuteExtra, so 90+3 stays
		// SECOND_HALF.
		if (event.minute > 105) {
			return MatchPeriod.EXTRA_TIME_SECOND;
		} else if (event.minute > 90) {
			return MatchPeriod.EXTRA_TIME_FIRST;
		} else if (event.minute > 45) {
			return MatchPeriod.SECOND_HALF;
		}
		return MatchPeriod.FIRST_HALF;
	}

	/**
	 * The body at the URL through the app's request queue, or null when it fails.
	 */
	private String get(String url) {
		// The future serves as both listener and error listener, so it completes with either the
		// body or the Volley error.
		RequestFuture<String> future = RequestFuture.newFuture();
		StringRequest request = new StringRequest(url, future, future);
		request.setShouldCache(false);
		VolleyManager.getRequestQueue(this).add(request);
		try {
			// Blocks the calling thread; a timeout, an interruption or a request error all give
			// null, which callers treat as no data.
			return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (Exception e) {
			return null;
		}
	}
}
