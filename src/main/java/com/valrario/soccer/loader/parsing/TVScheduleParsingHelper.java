/*
 * Turns the TV schedule response into day pages. The competitions are walked in response order;
 * for each one, its matches with a known start time become items, are sorted by time and are then
 * filed under the day of their start. Each day's ItemTVSchedule gets the matches in that order
 * plus a mapping from competition id to the competition header, so one competition whose matches
 * fall on several days appears on each of those days.
 */
package com.valrario.soccer.loader.parsing;

import android.util.SparseArray;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonTVSchedule;
import com.valrario.soccer.data.json.model.JsonTVSchedule.JsonTVScheduleChannel;
import com.valrario.soccer.data.json.model.JsonTVSchedule.JsonTVScheduleCompetition;
import com.valrario.soccer.data.json.model.JsonTVSchedule.JsonTVScheduleMatch;
import com.valrario.soccer.helper.DateTimeHelper;
import com.valrario.soccer.item.ItemTVSchedule;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleChannel;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleCompetition;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleMatch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Splits the TV schedule into one ItemTVSchedule per day. The keys are the ISO dates that the TV
 * schedule pages carry as their ids.
 */
public class TVScheduleParsingHelper {

    /**
     * Returns null when the JSON does not parse. Within a day the competitions keep their response
     * order and each competition's matches are sorted by start time. Matches without a start time
     * belong to no day and are left out; a match without channels gets an empty channel list.
     */
    public static HashMap<String, ItemTVSchedule> parse(String jsonString) {
        JsonTVSchedule json = GsonManager.fromJson(jsonString, JsonTVSchedule.class);
        if (json == null) {
            return null;
        }

        // A response that parses but has no competitions gives an empty map, not null, so only a
        // parse failure gives null.
        HashMap<String, ItemTVSchedule> schedules = new HashMap<String, ItemTVSchedule>();
        if (json.getCompetitions() == null) {
            return schedules;
        }

        // One formatter is made per call and used for every match key.
        SimpleDateFormat isoDateFormat = DateTimeHelper.getISO8601DateFormat();
        for (JsonTVScheduleCompetition jsonCompetition : json.getCompetitions()) {
            // Null competitions, and competitions without a match list, are skipped and get no
            // header on any day.
            if (jsonCompetition == null || jsonCompetition.getMatches() == null) {
                continue;
            }
            // The competition id is the header key in each day's mapping and is also stored in
            // every match, so the list can find the match's header.
            int headerId = jsonCompetition.getCompetitionId();
            // One header object is shared by every day on which the competition has matches.
            ItemTVScheduleCompetition competition = new ItemTVScheduleCompetition(jsonCompetition.getCompetitionName());

            ArrayList<ItemTVScheduleMatch> matches = new ArrayList<ItemTVScheduleMatch>(jsonCompetition.getMatches().size());
            for (JsonTVScheduleMatch jsonMatch : jsonCompetition.getMatches()) {
                long timestamp = ParsingHelper.parseTimestamp(jsonMatch.getStartTimestamp());
                // A missing start time is -1, and such a match is dropped, since it would have no
                // day key.
                if (timestamp == -1) {
                    continue;
                }
                // The channel list is always non-null; it stays empty when the JSON has no
                // channels.
                ArrayList<ItemTVScheduleChannel> channels = new ArrayList<ItemTVScheduleChannel>();
                if (jsonMatch.getChannels() != null) {
                    for (JsonTVScheduleChannel jsonChannel : jsonMatch.getChannels()) {
                        channels.add(new ItemTVScheduleChannel(jsonChannel.getChannelName(), jsonChannel.getLanguageName()));
                    }
                }
                matches.add(new ItemTVScheduleMatch(headerId, jsonMatch.getTeamNameA(), jsonMatch.getTeamNameB(), timestamp, channels));
            }
            // The comparison uses explicit less-than and equality tests instead of subtracting the
            // times. Collections.sort is stable, so matches with equal start times keep their
            // response order.
            Collections.sort(matches, new Comparator<ItemTVScheduleMatch>() {
                @Override
                public int compare(ItemTVScheduleMatch lhs, ItemTVScheduleMatch rhs) {
                    return lhs.getStartTimestamp() < rhs.getStartTimestamp() ? -1 : (lhs.getStartTimestamp() == rhs.getStartTimestamp() ? 0 : 1);
                }
            });

            for (ItemTVScheduleMatch match : matches) {
                // For example, a competition with matches on two different days is filed under two
                // keys, and both days' mappings point to the same header.
                String key = isoDateFormat.format(new Date(match.getStartTimestamp()));
                ItemTVSchedule schedule = schedules.get(key);
                if (schedule == null) {
                    schedule = new ItemTVSchedule(new ArrayList<ItemTVScheduleMatch>(), new SparseArray<ItemTVScheduleCompetition>());
                    schedules.put(key, schedule);
                }
                // Matches are appended competition by competition, so within a day each
                // competition's matches form one sorted run, in response order.
                schedule.getMatches().add(match);
                // The header is put again for every match; the later puts store the same object
                // under the same id, so nothing changes.
                schedule.getHeaderMapping().put(headerId, competition);
            }
        }
        return schedules;
    }
}
