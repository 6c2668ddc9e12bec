/*
 * Turns a match-header JSON string into one ItemMatchInfoHeader for display. Raw JSON fields use
 * -1 for absent scores, and the method derives the extra-time, penalty and previous-meeting flags
 * and the clamped display scores from them. Winner, status and period come from
 * MatchParsingHelper. The season's tableAvailable flag is read from the local ORMLite database
 * through DBManager. A database failure is only reported to analytics, and parsing still completes
 * with the flag left false.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.valrario.soccer.BaseApplication;
import com.valrario.soccer.data.db.DBHelper;
import com.valrario.soccer.data.db.DBManager;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonMatchInfoHeader;
import com.valrario.soccer.data.model.Season;
import com.valrario.soccer.item.ItemMatchInfoHeader;

import java.util.List;

public class MatchInfoHeaderParsingHelper {

	public static ItemMatchInfoHeader parse(Context context, String data, DBHelper dbHelper) {

		// A null context, empty data, or JSON that GsonManager cannot map all give null before any
		// item is built.
		if (context == null || TextUtils.isEmpty(data)) return null;
		JsonMatchInfoHeader jsonObj = GsonManager.fromJson(data, JsonMatchInfoHeader.class);
		if (jsonObj == null) return null;
		
		boolean isLastMeet, isExtraTime, isPenalty, tableAvailable = false;
		MatchParsingHelper.MatchWinner winner, aggrWinner = null;
		MatchParsingHelper.MatchStatus status;
		MatchParsingHelper.MatchPeriod period;
		int scoreA, scoreB, temp;
		
		isLastMeet = jsonObj.prevMatchInfo != null? true : false;
		// -1 marks an absent score, so one side having a penalty score is enough to set the flag;
		// for example psA=4, psB=-1 still counts as a shoot-out.
		isPenalty = jsonObj.psA != -1 || jsonObj.psB != -1 ? true : false;
		isExtraTime = jsonObj.etsA != -1 || jsonObj.etsB != -1 ? true : false;
		winner = MatchParsingHelper.getWinner(jsonObj.winner);
		aggrWinner = MatchParsingHelper.getAggrWinner(jsonObj.aggrWinner, jsonObj.teamNameA, jsonObj.teamNameB);
		status = MatchParsingHelper.getStatus(jsonObj.status);
		period = MatchParsingHelper.getPeriod(jsonObj.period);
		
		// The shown score is the larger of the full-time and extra-time scores, floored at 0. For
		// example fsA=1, etsA=2 gives 2, and fsA=-1, etsA=-1 gives 0.
		temp = Math.max(jsonObj.fsA, jsonObj.etsA);
		scoreA = temp < 0 ? 0 : temp;
		temp = Math.max(jsonObj.fsB, jsonObj.etsB);
		scoreB = temp < 0 ? 0 : temp;
		
		// get isTableAvailable from DB
		try {
			Dao<Season, String> seasonDao = DBManager.getDao(context, Season.class, dbHelper);
			QueryBuilder<Season, String> queryBuilder = seasonDao.queryBuilder();
			// Only the id and tableAvailable columns are loaded, and the flag is set only on
			// exactly one matching season; zero or several rows leave it false.
			queryBuilder.selectColumns("id", "tableAvailable");
			queryBuilder.where().eq("id", jsonObj.seasonId);
			List<Season> results = queryBuilder.query();
			if (results.size() == 1) {
				tableAvailable = results.get(0).tableAvailable == 1 ? true : false;
			}
			seasonDao.clearObjectCache();
		} catch (Exception e) {
			// Analytics
			BaseApplication application = (BaseApplication) context.getApplicationContext();
			// Any database exception is sent as a non-fatal exception hit, and the method carries
			// on with tableAvailable still false.
			Tracker tracker = application.getTracker();
			StandardExceptionParser exceptionParser = new StandardExceptionParser(context, null);
			HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
			builder.setDescription(
					exceptionParser.getDescription(Thread.currentThread().getName(), e));
			tracker.send(builder.setFatal(false).build());
			e.printStackTrace();
		}

		ItemMatchInfoHeader item = new ItemMatchInfoHeader();
		
		item.areaId = jsonObj.areaId;
		item.compId = jsonObj.competitionId;
		item.seasonId = jsonObj.seasonId;
		item.teamIdA = jsonObj.teamIdA;
		item.teamIdB = jsonObj.teamIdB;
		item.areaName = jsonObj.areaName;
		item.compName = jsonObj.competitionName;
		item.teamNameA = jsonObj.teamNameA;
		item.teamNameB = jsonObj.teamNameB;
		item.isUnknownStartTime = jsonObj.isUnknownStartTime;
		// A missing timestamp is stored as -1 rather than left unset.
		item.startTimestamp = jsonObj.timestamp == null ? -1 : jsonObj.timestamp.getMilliSec();
		item.liveMin = jsonObj.minute;
		item.liveMinExtra = jsonObj.minuteExtra;
		// Minute 0 is shown as 1, and minute 45 in the second half is shown as 46.
		if(item.liveMin == 0) item.liveMin = 1;
		else if(item.liveMin == 45 && period == MatchParsingHelper.MatchPeriod.SECOND_HALF) item.liveMin += 1;
		item.status = status;
		item.period = period;
		item.winnerIndicator = MatchParsingHelper.getWinnerIndicator(winner, aggrWinner, isLastMeet, isPenalty);
		item.scoreA = scoreA;
		item.scoreB = scoreB;
		item.scoreFullTimeA = jsonObj.fsA < 0 ? 0 : jsonObj.fsA;
		item.scoreFullTimeB = jsonObj.fsB < 0 ? 0 : jsonObj.fsB;
		item.scorePenaltyA = jsonObj.psA;
		item.scorePenaltyB = jsonObj.psB;
		item.scoreExtraTimeA = jsonObj.etsA;
		item.scoreExtraTimeB = jsonObj.etsB;
		// The previous meeting's scores are taken crosswise: its side-B score becomes
		// scoreLastMeetA and its side-A score becomes scoreLastMeetB, with no clamping, so -1 can
		// remain.
		item.scoreLastMeetA = isLastMeet ? Math.max(jsonObj.prevMatchInfo.fsB, jsonObj.prevMatchInfo.etsB) : -1;
		item.scoreLastMeetB = isLastMeet ? Math.max(jsonObj.prevMatchInfo.fsA, jsonObj.prevMatchInfo.etsA) : -1;
		item.isExtraTime = isExtraTime;
		item.isLastMeet = isLastMeet;
		item.isPenalty = isPenalty;
		item.isTableAvailable = tableAvailable;
	
		return item;

	}
	
}
