/*
 * Public-field bag of competition counts, filled in after construction. The ints start at 0 and
 * frequencyGoalScore starts as null until it is set.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Competition statistics. The "default" values count the matches with a home and an away side,
 * the "neutral" ones the matches on neutral ground.
 */
public class ItemStatisticsCompetition {
    public int totalMatchPlay;
    public int totalGoalScores;

    public int defaultMatchPlay;
    public int defaultMatchHomeValue;
    public int defaultMatchDrawValue;
    public int defaultMatchAwayValue;
    public int defaultGoalScores;
    public int defaultGoalHomeValue;
    public int defaultGoalAwayValue;
    public int defaultGoalScoresOver1_5;
    public int defaultGoalScoresOver2_5;
    public int defaultGoalScoresOver3_5;

    /**
     * The neutral group has one win-lose count where the default group has separate home and away
     * counts.
     */
    public int neutralMatchPlay;
    public int neutralWinLoseValue;
    public int neutralDrawValue;
    public int neutralGoalScores;
    public int neutralGoalOver1_5;
    public int neutralGoalOver2_5;
    public int neutralGoalOver3_5;

    /**
     * One entry per final score with its number of occurrences; null until assigned.
     */
    public ArrayList<ItemStatisticsCompetitionFrequencyGoalScore> frequencyGoalScore;
}
