/*
 * Ties the statistics sections and extra stats to one team, competition and season. The three ids
 * are stored as given, and both lists are kept by reference.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Team statistics for one competition season. extraStats is null when the response has none.
 */
public class ItemTeamInfoStatistics {
    public int teamId;
    public int compId;
    public int seasonId;
    public ArrayList<ItemTeamInfoStatisticsSection> statsSection;
    /**
     * Readers must check for null before iterating.
     */
    public ArrayList<ItemTeamInfoStatisticsExtraStats> extraStats;

    public ItemTeamInfoStatistics(int teamId, int compId, int seasonId, ArrayList<ItemTeamInfoStatisticsSection> statsSection,
            ArrayList<ItemTeamInfoStatisticsExtraStats> extraStats) {
        this.teamId = teamId;
        this.compId = compId;
        this.seasonId = seasonId;
        this.statsSection = statsSection;
        this.extraStats = extraStats;
    }
}
