/*
 * Holds all fields of the match header as public values that the parser fills in. Ids, minutes,
 * the timestamp and the extra scores start at -1, which means "not set". The two main scores start
 * at 0, and the enums start at fixture, no period and no winner.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.loader.parsing.MatchParsingHelper;

/**
 * Data of the match header. Defaults follow ItemLiveScoresMatch.
 */
public class ItemMatchInfoHeader {

    public int areaId = -1;
    public int compId = -1;
    public int seasonId = -1;
    public int teamIdA = -1;
    public int teamIdB = -1;

    public String areaName = null;
    public String compName = null;
    public String teamNameA = null;
    public String teamNameB = null;

    public boolean isUnknownStartTime = false;
    public long startTimestamp = -1;

    public int liveMin = -1;
    public int liveMinExtra = -1;

    public MatchParsingHelper.MatchStatus status = MatchParsingHelper.MatchStatus.FIXTURE;
    public MatchParsingHelper.MatchPeriod period = MatchParsingHelper.MatchPeriod.NONE;
    public MatchParsingHelper.MatchWinner winnerIndicator = MatchParsingHelper.MatchWinner.NONE;

    /**
     * Start at 0, not -1, so a match without score data shows 0 to 0.
     */
    public int scoreA = 0;
    public int scoreB = 0;

    /**
     * The extra score pairs stay at -1 unless the matching flag below is set and the parser fills
     * them.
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
    public boolean isPenalty = false;
    public boolean isLastMeet = false;
    /**
     * Tells whether a league table can be opened for this match.
     */
    public boolean isTableAvailable = false;
}
