/*
 * Public-field record with no constructor. Every int starts at 0 until assigned, so an unassigned
 * location lies outside the 3 to 5 range.
 */
package com.valrario.soccer.item;

/**
 * One recent match of a team. state and location pick the result drawable (state 0 to 2,
 * location 3 to 5).
 */
public class ItemTeamInfoStatisticsMatchResults {
    public int matchId;
    public int teamIdA;
    public int teamIdB;
    public int location;
    public int state;
}
