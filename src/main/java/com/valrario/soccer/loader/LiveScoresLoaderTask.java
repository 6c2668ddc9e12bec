/*
 * Turns each live-scores day into display groups in three stages. getRequest picks the static or
 * dated URL for a page id. processDataInBackground splits the body, reads each competition segment
 * with GsonManager, builds an ItemLiveScoresMatch per match through buildMatch and collects the
 * matches into groups. addGroupNameHeaders then sorts each group and inserts match-group headings.
 * The sort mode and the three fixed page ids come from the arguments once, in onCreateLoaderTask.
 * The action-mode maps and the trimmed memory cache are state kept on the task between loads, set
 * and read by page id.
 */
package com.valrario.soccer.loader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.comparator.LiveScoresMatchesComparator;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonLivescoresCompetition;
import com.valrario.soccer.data.json.model.JsonLivescoresCompetitionAttrs;
import com.valrario.soccer.data.json.model.JsonLivescoresMatch;
import com.valrario.soccer.data.json.model.JsonLivescoresMatchInfo;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.item.ItemLiveScoresGroup;
import com.valrario.soccer.item.ItemLiveScoresMatch;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Loads the live scores of one day per page id (the ISO date yyyy-MM-dd). Yesterday, today and
 * tomorrow come from the static day files, every other day from the dated request. A body is the
 * header segment followed by one segment per competition, joined by ",,,". Each page becomes a list
 * of ItemLiveScoresGroup: sorted by time, a competition gets one group per kick-off time; sorted by
 * alphabet, one group per competition. Hidden competitions are left out. The task also keeps the
 * group or match of each page's running action mode, so a reload can start it again.
 */
public class LiveScoresLoaderTask extends AbstractLoaderTask {

    /**
     * One of LiveScoresActivity's sort modes; it decides the group keys in processDataInBackground
     * and stays fixed for the task.
     */
    private int sortedMode;
    /**
     * Page ids of the three static day files, compared with pageId by equals; when unset (null),
     * every page goes to the dated request.
     */
    private String yesterdayPageId;
    private String todayPageId;
    private String tomorrowPageId;

    /**
     * One entry per page id. A put replaces the earlier group or match of that page, and a page
     * that was never set reads as null.
     */
    private HashMap<String, ItemLiveScoresGroup> actionModeGroups = new HashMap<String, ItemLiveScoresGroup>();
    private HashMap<String, ItemLiveScoresMatch> actionModeMatches = new HashMap<String, ItemLiveScoresMatch>();

    public static LiveScoresLoaderTask newInstance(int sortedMode, String yesterdayPageId, String todayPageId, String tomorrowPageId) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_SORTED_MODE", sortedMode);
        args.putString("EXTRA_PAGE_ID_YESTERDAY", yesterdayPageId);
        args.putString("EXTRA_PAGE_ID_TODAY", todayPageId);
        args.putString("EXTRA_PAGE_ID_TOMORROW", tomorrowPageId);

        LiveScoresLoaderTask fragment = new LiveScoresLoaderTask();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateLoaderTask(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key the sort falls back to by time.
            sortedMode = args.getInt("EXTRA_SORTED_MODE", LiveScoresActivity.SORTED_BY_TIME);
            yesterdayPageId = args.getString("EXTRA_PAGE_ID_YESTERDAY");
            todayPageId = args.getString("EXTRA_PAGE_ID_TODAY");
            tomorrowPageId = args.getString("EXTRA_PAGE_ID_TOMORROW");
        }
    }

    @Override
    public String getCacheFolderName() {
        return "0x01";
    }

    @Override
    public String getHeaderId() {
        return null;
    }

    @Override
    protected LoaderRequest getHeaderRequest() {
        return null;
    }

    @Override
    protected Object processHeaderInBackground(String dataString, String key, boolean enableMemoryCache, boolean invalidate, long updateTimestamp) {
        return null;
    }

    @Override
    protected LoaderRequest getRequest(String pageId) {
        String url;
        // pageId must not be null, since equals is called on it.
        if (pageId.equals(yesterdayPageId)) {
            url = RequestUrls.getLiveScoresYesterday();
        } else if (pageId.equals(todayPageId)) {
            url = RequestUrls.getLiveScoresToday();
        } else if (pageId.equals(tomorrowPageId)) {
            url = RequestUrls.getLiveScoresTomorrow();
        } else {
            // Any other page id is passed on as the date itself.
            url = RequestUrls.getLiveScoresOnDate(pageId);
        }
        return new LoaderRequest.Builder(url, LoaderRequest.RequestType.NETWORK).build();
    }

    @Override
    public void processDataInBackground(String data, String pageId, OnReceiveProcessedDataListener listener) {
        Context context = getActivity();
        // A missing body or a detached task delivers null rather than an empty list.
        if (data == null || context == null) {
            listener.onReceiveProcessedData(null);
            return;
        }

        // Segment 0 is the day header; a day without matches is the header alone.
        String[] segments = data.split(",,,");
        // LinkedHashMap keeps groups in the order their first match appears in the body, so the
        // result follows the competition order of the feed and, when sorted by time, the order in
        // which kick-off times first occur.
        LinkedHashMap<String, ItemLiveScoresGroup> groups = new LinkedHashMap<String, ItemLiveScoresGroup>();
        for (int i = 1; i < segments.length; i++) {
            JsonLivescoresCompetition competition = GsonManager.fromJson(segments[i], JsonLivescoresCompetition.class);
            // A segment that does not parse, or lacks attributes or matches, is skipped and the
            // rest of the day still loads.
            if (competition == null || competition.compAttrs == null || competition.matchList == null) {
                continue;
            }
            JsonLivescoresCompetitionAttrs attrs = competition.compAttrs;
            // Checked once per competition segment with the context; a hidden competition adds no
            // group.
            if (CompetitionStateManager.isHiddenComp(context, attrs.competitionId)) {
                continue;
            }

            for (int j = 0; j < competition.matchList.size(); j++) {
                JsonLivescoresMatch jsonMatch = competition.matchList.get(j);
                // Matches without info are skipped, since buildMatch reads every value from it.
                if (jsonMatch == null || jsonMatch.info == null) {
                    continue;
                }
                ItemLiveScoresMatch match = buildMatch(jsonMatch, attrs);

                // Sorted by time, the matches of one competition kicking off together share a group.
                String uniqueId = String.valueOf(attrs.competitionId);
                if (sortedMode == LiveScoresActivity.SORTED_BY_TIME) {
                    // Example: competition 12 with start time T gives key 12_T, all of its matches
                    // with an unknown start share 12_-1, and sorted by alphabet the key is just
                    // 12.
                    uniqueId += "_" + (match.isUnknownStartTime ? -1 : match.startTimestamp);
                }
                ItemLiveScoresGroup group = groups.get(uniqueId);
                // A new group takes its name and ids from the competition and, when sorted by
                // time, the start of the match that opened it; later matches with the same key
                // share that start.
                if (group == null) {
                    group = new ItemLiveScoresGroup();
                    group.uniqueId = uniqueId;
                    group.competitionId = attrs.competitionId;
                    group.seasonId = attrs.seasonId;
                    group.areaId = attrs.areaId;
                    group.name = attrs.name;
                    if (sortedMode == LiveScoresActivity.SORTED_BY_TIME) {
                        if (match.isUnknownStartTime) {
                            group.isUnknownStartTime = true;
                        } else {
                            group.startTimestamp = match.startTimestamp;
                            group.startHour = match.startTimeHour;
                            group.startMin = match.startTimeMin;
                        }
                    }
                    groups.put(uniqueId, group);
                }
                // One playing or one fixture match is enough to flag the whole group.
                if (match.status == MatchParsingHelper.MatchStatus.PLAYING) {
                    group.isHasPlayingMatch = true;
                } else if (match.status == MatchParsingHelper.MatchStatus.FIXTURE) {
                    group.isHasFixtureMatch = true;
                }
                // Matches are added in body order here; addGroupNameHeaders sorts them afterwards.
                group.matchesObject.add(match);
            }
        }

        ArrayList<ItemLiveScoresGroup> result = new ArrayList<ItemLiveScoresGroup>(groups.values());
        for (ItemLiveScoresGroup group : result) {
            // Runs exactly once per group, because the next step relies on every entry still being
            // a match.
            addGroupNameHeaders(group);
        }
        // A day with only its header segment delivers an empty list.
        listener.onReceiveProcessedData(result);
    }

    /**
     * Sorts a group's matches by kick-off and puts the name of a match group ("Group A") before the
     * first match of each run of it.
     */
    private static void addGroupNameHeaders(ItemLiveScoresGroup group) {
        // The cast needs matchesObject to hold matches only, so this must not run twice on the
        // same group, since the headings it adds are Strings.
        ArrayList<ItemLiveScoresMatch> matches = new ArrayList<ItemLiveScoresMatch>();
        for (Object o : group.matchesObject) {
            matches.add((ItemLiveScoresMatch) o);
        }
        Collections.sort(matches, new LiveScoresMatchesComparator());

        ArrayList<Object> items = new ArrayList<Object>();
        // Starts empty so the first named match always gets its heading. Example: group names A,
        // A, B, none, B give A, m1, m2, B, m3, m4, B, m5, because a match without a name resets
        // the run.
        String lastGroupName = "";
        for (ItemLiveScoresMatch match : matches) {
            if (!TextUtils.isEmpty(match.groupName) && !match.groupName.equals(lastGroupName)) {
                items.add(match.groupName);
                // Set only when at least one heading is added.
                group.isShowGroups = true;
            }
            lastGroupName = match.groupName == null ? "" : match.groupName;
            items.add(match);
        }
        // From here on, matchesObject mixes String headings and matches, in sorted order.
        group.matchesObject = items;
    }

    private static ItemLiveScoresMatch buildMatch(JsonLivescoresMatch jsonMatch, JsonLivescoresCompetitionAttrs attrs) {
        JsonLivescoresMatchInfo info = jsonMatch.info;
        // Null winners become empty strings before MatchParsingHelper reads them.
        String aggrWinner = jsonMatch.aggrWinner == null ? "" : jsonMatch.aggrWinner;
        String winner = info.winner == null ? "" : info.winner;

        // The same reading of scores and winner as the rounds (CompetitionRoundParsingHelper).
        final boolean isSecondLeg = jsonMatch.infoPrevMatch != null;
        // A penalty or extra-time score other than -1 on either side marks the match as having
        // one.
        final boolean isPenalty = info.psA != -1 || info.psB != -1;
        final boolean isExtraTime = info.etsA != -1 || info.etsB != -1;
        final MatchParsingHelper.MatchWinner matchWinner = MatchParsingHelper.getWinner(winner);
        final MatchParsingHelper.MatchWinner matchAggrWinner = MatchParsingHelper.getAggrWinner(aggrWinner, info.teamNameA, info.teamNameB);

        ItemLiveScoresMatch match = new ItemLiveScoresMatch();
        match.id = info.matchId;
        match.teamIdA = info.teamIdA;
        match.teamIdB = info.teamIdB;
        match.teamNameA = info.teamNameA;
        match.teamNameB = info.teamNameB;
        match.competitionId = attrs.competitionId;
        match.seasonId = attrs.seasonId;
        match.groupName = info.groupName;
        match.status = MatchParsingHelper.getStatus(info.status);
        match.period = MatchParsingHelper.getPeriod(info.matchPeriod);
        match.winnerIndicator = MatchParsingHelper.getWinnerIndicator(matchWinner, matchAggrWinner, isSecondLeg, isPenalty);
        match.liveMin = info.minute;
        match.liveMinExtra = info.minuteExtra;

        // The shown score is the higher of full time and extra time, floored at 0. Example: full
        // time 1 and extra time -1 show 1; 1 and 2 show 2; -1 and -1 show 0.
        int scoreA = Math.max(info.fsA, info.etsA);
        int scoreB = Math.max(info.fsB, info.etsB);
        match.scoreA = scoreA < 0 ? 0 : scoreA;
        match.scoreB = scoreB < 0 ? 0 : scoreB;
        // The raw scores are kept as they come, -1 included.
        match.scoreFullTimeA = info.fsA;
        match.scoreFullTimeB = info.fsB;
        match.scorePenaltyA = info.psA;
        match.scorePenaltyB = info.psB;
        match.scoreExtraTimeA = info.etsA;
        match.scoreExtraTimeB = info.etsB;
        match.isExtraTime = isExtraTime;
        if (isSecondLeg) {
            // The sides are swapped in the first leg.
            match.scoreLastMeetA = Math.max(jsonMatch.infoPrevMatch.fsB, jsonMatch.infoPrevMatch.etsB);
            match.scoreLastMeetB = Math.max(jsonMatch.infoPrevMatch.fsA, jsonMatch.infoPrevMatch.etsA);
        }

        // Without a timestamp, or with -1, the match keeps the default start values of
        // ItemLiveScoresMatch.
        if (info.timestamp != null && info.timestamp.getMilliSec() != -1) {
            match.startTimestamp = info.timestamp.getMilliSec();
            match.isUnknownStartTime = info.isUnknownStartTime;
            if (!match.isUnknownStartTime) {
                // Calendar.getInstance uses the device's default time zone, so hour and minute are
                // local time.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(match.startTimestamp);
                match.startTimeHour = calendar.get(Calendar.HOUR_OF_DAY);
                match.startTimeMin = calendar.get(Calendar.MINUTE);
            }
        }
        return match;
    }

    /**
     * Drops the parsed days that are not in the given page ids.
     */
    public void trimMemoryCache(Set<String> pageIds) {
        // mMemoryCache is keyed by page id; removing through the iterator avoids a
        // ConcurrentModificationException while walking the keys.
        Iterator<String> iterator = mMemoryCache.keySet().iterator();
        while (iterator.hasNext()) {
            if (!pageIds.contains(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns null when no group was set for the page.
     */
    public ItemLiveScoresGroup getCurrentActionModeGroup(String pageId) {
        return actionModeGroups.get(pageId);
    }

    public void setCurrentActionModeGroup(String pageId, ItemLiveScoresGroup group) {
        actionModeGroups.put(pageId, group);
    }

    public ItemLiveScoresMatch getCurrentActionModeMatch(String pageId) {
        return actionModeMatches.get(pageId);
    }

    public void setCurrentActionModeMatch(String pageId, ItemLiveScoresMatch match) {
        actionModeMatches.put(pageId, match);
    }
}
