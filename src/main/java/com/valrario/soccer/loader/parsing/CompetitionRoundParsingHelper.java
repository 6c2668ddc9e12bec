/*
 * Turns a round's match list JSON into one flat list mixing ItemGroupHeader, ItemGroup and
 * ItemRoundMatch objects for a sectioned list. parse buckets matches by the start of their day in
 * an ascending TreeMap. Matches without a usable timestamp go under Long.MAX_VALUE, so they come
 * last beneath an "other" header. Within a day, matches with a known time and those with an
 * unknown start time get separate headers, and addGroupedMatches splits each set by group name.
 * buildMatch derives the scores, winner indicator and time text of each match.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonRound;
import com.valrario.soccer.data.json.model.JsonRoundMatch;
import com.valrario.soccer.data.json.model.Timestamp;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemGroup;
import com.valrario.soccer.item.ItemGroupHeader;
import com.valrario.soccer.item.ItemRoundMatch;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

public class CompetitionRoundParsingHelper {
    public static ArrayList<Object> parse(Context context, String jsonString) {

        // Returns null without a Context, because the header strings need resources.
        if (context == null) {
            return null;
        }

        final JsonRound json = GsonManager.fromJson(jsonString, JsonRound.class);
        if (json == null) {
            return null;
        }

        // Keys are midnight timestamps in milliseconds and iterate in ascending order. Each set
        // orders matches by ItemRoundMatch's natural ordering.
        final TreeMap<Long, TreeSet<ItemRoundMatch>> matchMap = new TreeMap<Long, TreeSet<ItemRoundMatch>>();
        // This time format is passed to buildMatch to produce each match's start-time text.
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final SimpleDateFormat headerFormat = DateTimeHelper.getDateFormatWithDay(context, 1, true, " \u2014 ");
        // These two header formats differ only in the boolean argument. The second one is used for
        // headers of matches with an unknown start time.
        final SimpleDateFormat headerAllDayFormat = DateTimeHelper.getDateFormatWithDay(context, 1, false, " \u2014 ");
        final ArrayList<Object> items = new ArrayList<Object>();

        // group json
        final Calendar calendar = Calendar.getInstance();
        // One Calendar is reused for all matches, so its time zone is set again on every
        // iteration.
        final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        final TimeZone defaultTimeZone = TimeZone.getDefault();
        for (JsonRoundMatch jsonMatch : json.matches) {
            final long timestampMsec = ParsingHelper.parseTimestamp(jsonMatch.timestamp);
            // Long.MAX_VALUE marks a match whose timestamp parsed to -1, placing it after all real
            // days.
            long key = Long.MAX_VALUE;
            if (timestampMsec != -1) {
                // timezone changes to get date as no ST
                if (jsonMatch.isUnknownStartTime) {
                    calendar.setTimeZone(utcTimeZone);
                } else {
                    calendar.setTimeZone(defaultTimeZone);
                }

                calendar.setTimeInMillis(timestampMsec);
                // Clearing hour, minute, second and millisecond truncates the time to midnight, so
                // all matches of one day share a key.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                key = calendar.getTimeInMillis();
            }

            // build item
            final ItemRoundMatch matchItem = buildMatch(jsonMatch, jsonMatch.timestamp, timeFormat);

            // append to group
            if (matchMap.get(key) == null) {
                // The first match of a day creates that day's set.
                matchMap.put(key, new TreeSet<ItemRoundMatch>());
            }
            matchMap.get(key).add(matchItem);
        }

        // into ArrayList
        for (long key : matchMap.keySet()) {
            final TreeSet<ItemRoundMatch> matchTreeSet = matchMap.get(key);
            // The MAX_VALUE bucket gets a single "other" header with no date.
            if (key == Long.MAX_VALUE) {
                // unknown start time
                items.add(new ItemGroupHeader(context.getString(R.string.competition_round_other)));
                addGroupedMatches(items, matchTreeSet);
            } else {
                // Splits the day's matches: unknown-start-time ones move to their own set and are
                // removed from matchTreeSet through the iterator, which is the safe way to remove
                // while iterating.
                final TreeSet<ItemRoundMatch> allDayMatchTimeSet = new TreeSet<ItemRoundMatch>();
                final Iterator<ItemRoundMatch> iterator = matchTreeSet.iterator();
                while (iterator.hasNext()) {
                    final ItemRoundMatch matchItem = iterator.next();
                    if (matchItem.isUnknownStartTime) {
                        allDayMatchTimeSet.add(matchItem);
                        iterator.remove();
                    }
                }

                // time known header
                if (matchTreeSet.size() > 0) {
                    String header = DateTimeHelper.convertDateToString(new Date(key), headerFormat);
                    items.add(new ItemGroupHeader(header));
                    addGroupedMatches(items, matchTreeSet);
                }

                // unknown start time header
                if (allDayMatchTimeSet.size() > 0) {
                    String header = DateTimeHelper.convertDateToString(new Date(key), headerAllDayFormat);
                    header = new StringBuilder(header).append(" (UTC)").toString();
                    items.add(new ItemGroupHeader(header));
                    addGroupedMatches(items, allDayMatchTimeSet);
                }
            }
        }
        return items;
    }

    /**
     * Groups matches by groupName in a TreeMap, so groups come out in alphabetical order, and each
     * group's matches keep their order from the TreeSet.
     */
    private static void addGroupedMatches(ArrayList<Object> dst, TreeSet<ItemRoundMatch> treeSet) {
        final TreeMap<String, ArrayList<ItemRoundMatch>> map = new TreeMap<String, ArrayList<ItemRoundMatch>>();
        for (ItemRoundMatch item : treeSet) {
            if (map.get(item.groupName) == null) {
                map.put(item.groupName, new ArrayList<ItemRoundMatch>());
            }
            map.get(item.groupName).add(item);
        }
        for (String groupName : map.keySet()) {
            // An empty or null group name adds no ItemGroup row, but its matches are still
            // appended.
            if (!TextUtils.isEmpty(groupName)) {
                dst.add(new ItemGroup(groupName));
            }
            dst.addAll(map.get(groupName));
        }
    }

    /**
     * Builds a round match item from its JSON form.
     */
    public static ItemRoundMatch buildMatch(JsonRoundMatch jsonMatch, Timestamp matchStartTimestamp,
            DateFormat timeFormatForUnknownStartTime) {
        // A match counts as a second leg whenever prevMatchInfo is present.
        final boolean isMatchInfoSecondLeg = jsonMatch.prevMatchInfo != null;
        // A score of -1 means "not set", so a penalty or extra-time flag is true when either side
        // has a value.
        final boolean isPenalty = jsonMatch.psA != -1 || jsonMatch.psB != -1;
        final boolean isExtraTime = jsonMatch.etsA != -1 || jsonMatch.etsB != -1;
        final MatchParsingHelper.MatchWinner winner = MatchParsingHelper.getWinner(jsonMatch.winner);
        final MatchParsingHelper.MatchWinner aggreWinner = MatchParsingHelper.getAggrWinner(jsonMatch.aggrWinner, jsonMatch.teamNameA, jsonMatch.teamNameB);
        final MatchParsingHelper.MatchWinner winnerIndicator = MatchParsingHelper.getWinnerIndicator(winner, aggreWinner, isMatchInfoSecondLeg, isPenalty);

        // The shown score is the larger of the full-time and extra-time scores. For example, fs 1
        // and ets 2 give 2, while fs -1 and ets -1 give -1, which is then clamped to 0.
        int scoreA = Math.max(jsonMatch.fsA, jsonMatch.etsA);
        int scoreB = Math.max(jsonMatch.fsB, jsonMatch.etsB);
        // if score is not set (no start), use 0
        if (scoreA < 0) {
            scoreA = 0;
        }
        if (scoreB < 0) {
            scoreB = 0;
        }

        ItemRoundMatch matchItem = new ItemRoundMatch();
        matchItem.id = jsonMatch.matchId;
        matchItem.teamIdA = jsonMatch.teamIdA;
        matchItem.teamIdB = jsonMatch.teamIdB;
        matchItem.status = MatchParsingHelper.getStatus(jsonMatch.status);
        matchItem.winnerIndicator = winnerIndicator;
        matchItem.isUnknownStartTime = jsonMatch.isUnknownStartTime;
        // A null timestamp is stored as -1.
        matchItem.startTimestamp = jsonMatch.timestamp == null ? -1 : jsonMatch.timestamp.getMilliSec();
        matchItem.teamNameA = jsonMatch.teamNameA;
        matchItem.teamNameB = jsonMatch.teamNameB;
        matchItem.groupName = jsonMatch.groupName;
        matchItem.scoreA = scoreA;
        matchItem.scoreB = scoreB;
        matchItem.scoreFullTimeA = jsonMatch.fsA < 0 ? 0 : jsonMatch.fsA;
        matchItem.scoreFullTimeB = jsonMatch.fsB < 0 ? 0 : jsonMatch.fsB;
        matchItem.scorePenaltyA = jsonMatch.psA;
        matchItem.scorePenaltyB = jsonMatch.psB;
        matchItem.scoreExtraTimeA = jsonMatch.etsA;
        matchItem.scoreExtraTimeB = jsonMatch.etsB;
        // The sides are crossed: A gets the previous match's B score and B gets its A score, each
        // the larger of the full-time and extra-time values. When there is no previous match, both
        // are -1.
        matchItem.scoreLastMeetA = isMatchInfoSecondLeg ? Math.max(jsonMatch.prevMatchInfo.fsB, jsonMatch.prevMatchInfo.etsB) : -1;
        matchItem.scoreLastMeetB = isMatchInfoSecondLeg ? Math.max(jsonMatch.prevMatchInfo.fsA, jsonMatch.prevMatchInfo.etsA) : -1;
        matchItem.isExtraTime = isExtraTime;
        // The text uses the passed timestamp and format, not matchItem.startTimestamp.
        matchItem.startTimeText = DateTimeHelper.convertTimestampToString( matchStartTimestamp, timeFormatForUnknownStartTime);
        return matchItem;
    }
}
