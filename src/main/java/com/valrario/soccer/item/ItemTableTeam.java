/*
 * One standings row, built in a single constructor call. The public fields stay mutable;
 * isActionModeActivated is the only field left out of the constructor, and it starts false.
 */
package com.valrario.soccer.item;

/**
 * One team row of a league table.
 */
public class ItemTableTeam {
    public int id;
    public int currentLeaguePosition;
    public int lastLeaguePosition;
    public int matchPlayed;
    public int matchWin;
    public int matchDraw;
    public int matchLose;
    /**
     * Goal difference is not stored. For example, goalFor 30 and goalAgainst 18 give +12 when
     * derived.
     */
    public int goalFor;
    public int goalAgainst;
    public int point;
    /**
     * -1 no previous rank, 0 unchanged, 1 moved up, 2 moved down.
     */
    public int rankStatus;
    public String teamName;
    /**
     * -1 when the team is in no zone.
     */
    public int zoneColor;
    public boolean isActionModeActivated = false;

    /**
     * Thirteen arguments, mostly ints, taken in field order. A swapped pair such as matchWin and
     * matchDraw compiles without error.
     */
    public ItemTableTeam(int id, int currentLeaguePosition, int lastLeaguePosition, int matchPlayed, int matchWin, int matchDraw,
            int matchLose, int goalFor, int goalAgainst, int point, int rankStatus, String teamName, int zoneColor) {
        this.id = id;
        this.currentLeaguePosition = currentLeaguePosition;
        this.lastLeaguePosition = lastLeaguePosition;
        this.matchPlayed = matchPlayed;
        this.matchWin = matchWin;
        this.matchDraw = matchDraw;
        this.matchLose = matchLose;
        this.goalFor = goalFor;
        this.goalAgainst = goalAgainst;
        this.point = point;
        this.rankStatus = rankStatus;
        this.teamName = teamName;
        this.zoneColor = zoneColor;
    }
}
