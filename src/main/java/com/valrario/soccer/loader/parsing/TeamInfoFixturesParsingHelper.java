/*
 * Turns a JSON fixture list into display rows, plus the index of the row to treat as current; both
 * are returned in a two-entry SparseArray under KEY_CURRENT_INDEX and KEY_DATA. Each fixture's
 * side and score side are mapped to small integer codes, and its status comes from
 * MatchParsingHelper. Its timestamp is split into date and time strings using formats that
 * DateTimeHelper provides for the given context.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTeamFixture;
import com.valrario.soccer.data.json.model.JsonTeamInfoFixtures;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemTeamInfoFixture;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TeamInfoFixturesParsingHelper {

    /**
     * Keys of the SparseArray returned by parse: the current index is stored as an Integer and the
     * rows as an ArrayList of ItemTeamInfoFixture.
     */
    public static final int KEY_CURRENT_INDEX = 0;
    public static final int KEY_DATA = 1;

    public static SparseArray<Object> parse(final Context context, final String data) {
        final JsonTeamInfoFixtures jsonFixtures = GsonManager.fromJson(data, JsonTeamInfoFixtures.class);
        // The context is checked only after deserializing, and a null context or a null payload
        // both give null.
        if (context == null || jsonFixtures == null) return null;
        int currentIndex = 0;
        boolean isCurrentFound = false;
        // The date-time pattern puts a single space between date and time, so the formatted string
        // can be split back into its two parts below.
        final SimpleDateFormat formatDateTime = DateTimeHelper.getDateTimeFormat(context, 0, " ");
        final DateFormat formatDate = DateTimeHelper.getDateFormat(context, 0, false);
        final ArrayList<ItemTeamInfoFixture> items = new ArrayList<>();
        for (int i = 0; i < jsonFixtures.items.size(); i++) {
            final JsonTeamFixture jsonFixture = jsonFixtures.items.get(i);
            final int mainSide = parseSide(jsonFixture.side);
            final int scoreSide = parseScoreSide(jsonFixture.scoreSide);
            final MatchParsingHelper.MatchStatus status = MatchParsingHelper.getStatus(jsonFixture.status);
            final boolean isUnknownStartTime = jsonFixture.isUnknownStartTime;
            final long timestamp = ParsingHelper.parseTimestamp(jsonFixture.timestamp);
            // Keeps the index of the first FIXTURE.
            currentIndex = ((!isCurrentFound && status == MatchParsingHelper.MatchStatus.FIXTURE) ? i : currentIndex);
            // Once the first FIXTURE is seen the flag stays true, so later fixtures cannot move
            // currentIndex.
            isCurrentFound |= status == MatchParsingHelper.MatchStatus.FIXTURE;
            String date;
            String time;
            if (!isUnknownStartTime) {
                final String dateTime = DateTimeHelper.convertTimestampToString(jsonFixture.timestamp, formatDateTime);
                String[] dateTimeArgs;
                // An empty result, or anything other than exactly two space-separated parts,
                // leaves both date and time blank.
                if (!TextUtils.isEmpty(dateTime) && (dateTimeArgs = dateTime.split(" ")).length == 2) {
                    date = dateTimeArgs[0];
                    time = dateTimeArgs[1];
                }
                else {
                    date = "";
                    time = "";
                }
            }
            else {
                // Without a known start time only the date is formatted, and the time is shown as
                // "?".
                date = DateTimeHelper.convertTimestampToString(jsonFixture.timestamp, formatDate); // date
                time = "?";
            }
            items.add(new ItemTeamInfoFixture(jsonFixture.matchId, status, date, time, timestamp, isUnknownStartTime, mainSide, scoreSide,
                    jsonFixture.scoreA, jsonFixture.scoreB, jsonFixture.opponentName, jsonFixture.opponentId, jsonFixture.seasonId,
                    jsonFixture.competitionId, jsonFixture.venueId));
            // When the last row is PLAYED it becomes current, overriding an earlier FIXTURE. For
            // statuses PLAYED, FIXTURE, PLAYED the index is 2, and it stays 0 when no row is
            // FIXTURE and the last row is not PLAYED.
            if (i == jsonFixtures.items.size()-1 && status == MatchParsingHelper.MatchStatus.PLAYED) {
                currentIndex = i;
            }
        }
        final SparseArray<Object> fixturesData = new SparseArray<>(2);
        fixturesData.put(KEY_CURRENT_INDEX, currentIndex);
        fixturesData.put(KEY_DATA, items);
        return fixturesData;
    }

    private static int parseSide(final String side) {
        // Returns 0 for home, 1 for away, 2 for neutral and -2 for anything else, matched
        // case-insensitively.
        int point = -2; // unknown point
        if (side.equalsIgnoreCase("home"))    point = 0;
        else if (side.equalsIgnoreCase("away"))    point = 1;
        else if (side.equalsIgnoreCase("neutral")) point = 2;
        return point;
    }

    private static int parseScoreSide(final String scoreSide) {
        // Returns 3 for A, 4 for B and -1 otherwise; these codes do not overlap those of
        // parseSide.
        int point = -1;
        if (scoreSide.equalsIgnoreCase("A"))    point = 3;
        else if (scoreSide.equalsIgnoreCase("B"))    point = 4;
        return point;
    }
}
