/*
 * One score line and how often it occurred, e.g. (2, 1, 3). The fields are public and stay mutable
 * after the constructor sets them.
 */
package com.valrario.soccer.item;

/**
 * How often a final score occurred, e.g. 2-1 three times.
 */
public class ItemStatisticsCompetitionFrequencyGoalScore {
    public int goalHome;
    public int goalAway;
    public int times;

    public ItemStatisticsCompetitionFrequencyGoalScore(int goalHome, int goalAway, int times) {
        this.goalHome = goalHome;
        this.goalAway = goalAway;
        this.times = times;
    }
}
