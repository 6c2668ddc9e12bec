/*
 * Pairs a team id with its name. Both are fixed at construction, so a header cannot be pointed at
 * another team.
 */
package com.valrario.soccer.item;

/**
 * The team heading a person's statistics rows.
 */
public class ItemPersonStatisticsHeader {

    private int teamId;
    private String teamName;

    public ItemPersonStatisticsHeader(int teamId, String teamName) {
        this.teamId = teamId;
        this.teamName = teamName;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
