/*
 * Mutable record of one live-scores match; ids, times and most score fields default to -1 as
 * unset, while scoreA and scoreB start at 0 and status starts as FIXTURE.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.loader.parsing.MatchParsingHelper;

/**
 * Entry data for match
 */
public class ItemLiveScoresMatch {

    public int id = -1;
    public int teamIdA = -1;
    public int teamIdB = -1;
    public int competitionId = -1;
    public int seasonId = -1;

    public String teamNameA = null;
    public String teamNameB = null;
    public String groupName = null;

    public boolean isUnknownStartTime = false;
    public long startTimestamp = -1;
    public int startTimeHour = -1;
    public int startTimeMin = -1;

    public int liveMin = -1;
    public int liveMinExtra = -1;

    public MatchParsingHelper.MatchStatus status = MatchParsingHelper.MatchStatus.FIXTURE;
    public MatchParsingHelper.MatchPeriod period = MatchParsingHelper.MatchPeriod.NONE;
    public MatchParsingHelper.MatchWinner winnerIndicator = MatchParsingHelper.MatchWinner.NONE;

    /**
     * The current score starts at 0 rather than -1, so a match not yet played reads 0-0 unless the
     * caller checks status.
     */
    public int scoreA = 0;
    public int scoreB = 0;

    /**
     * Full-time, penalty, extra-time and last-meet scores default to -1; callers must treat
     * negatives as absent before showing them.
     */
    public int scoreFullTimeA = -1;
    public int scoreFullTimeB = -1;

    public int scorePenaltyA = -1;
    public int scorePenaltyB = -1;

    public int scoreExtraTimeA = -1;
    public int scoreExtraTimeB = -1;

    public int scoreLastMeetA = -1;
    public int scoreLastMeetB = -1;

    public boolean isExtraTime = false;
    public boolean isActionModeActivated = false;

}
