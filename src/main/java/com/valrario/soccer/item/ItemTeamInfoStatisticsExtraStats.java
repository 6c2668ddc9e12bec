/*
 * One extra statistic: a type label and its count, both public and stored as given.
 */
package com.valrario.soccer.item;

public class ItemTeamInfoStatisticsExtraStats {
    public String statType;
    public int value;

    public ItemTeamInfoStatisticsExtraStats(String statType, int value) {
        this.statType = statType;
        this.value = value;
    }
}
