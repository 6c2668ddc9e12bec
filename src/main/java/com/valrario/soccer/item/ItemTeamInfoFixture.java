/*
 * One row of a team's fixture list, seen from the team's side: the opponent is named, and location
 * and scoreSide tell where the team played and which score is its own. The fields are public;
 * isActionModeActivated stays out of the constructor and starts false.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.loader.parsing.MatchParsingHelper;

/**
 * One fixture of a team, seen from that team's side.
 */
public class ItemTeamInfoFixture {
    public int matchId;
    public MatchParsingHelper.MatchStatus status;
    /**
     * Date and time are kept as separate strings alongside the numeric startTimestamp.
     */
    public String startDate;
    public String startTime;
    public long startTimestamp;
    public boolean isUnknownStartTime;
    /**
     * 0 home, 1 away, 2 neutral, -2 unknown.
     */
    public int location;
    /**
     * 3 when scoreA is the team's own score, 4 when scoreB is, -1 unknown.
     */
    public int scoreSide;
    /**
     * Read these with scoreSide. For example, scoreSide 4 with scoreA 2 and scoreB 1 means the
     * team scored 1 and conceded 2.
     */
    public int scoreA;
    public int scoreB;
    public String opponentName;
    public int opponentId;
    public int seasonId;
    public int competitionId;
    public int venueId;
    public boolean isActionModeActivated = false;

    /**
     * Fifteen arguments with many ints in a row; keep the order, because swaps such as opponentId
     * and seasonId compile without error.
     */
    public ItemTeamInfoFixture(int matchId, MatchParsingHelper.MatchStatus status, String startDate, String startTime, long startTimestamp,
            boolean isUnknownStartTime, int location, int scoreSide, int scoreA, int scoreB, String opponentName, int opponentId,
            int seasonId, int competitionId, int venueId) {
        this.matchId = matchId;
        this.status = status;
        this.startDate = startDate;
        this.startTime = startTime;
        this.startTimestamp = startTimestamp;
        this.isUnknownStartTime = isUnknownStartTime;
        this.location = location;
        this.scoreSide = scoreSide;
        this.scoreA = scoreA;
        this.scoreB = scoreB;
        this.opponentName = opponentName;
        this.opponentId = opponentId;
        this.seasonId = seasonId;
        this.competitionId = competitionId;
        this.venueId = venueId;
    }
}
