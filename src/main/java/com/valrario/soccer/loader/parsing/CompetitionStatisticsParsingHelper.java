/*
 * Maps league statistics JSON to an ItemStatisticsCompetition. It copies the counters field by
 * field and turns each frequency entry's "home-away" score string into two goal counts with a
 * number of occurrences.
 */
package com.valrario.soccer.loader.parsing;

import android.util.Log;

import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonStatisticsLeague;
import com.valrario.soccer.data.json.model.JsonStatisticsLeagueFreq;
import com.valrario.soccer.item.ItemStatisticsCompetition;
import com.valrario.soccer.item.ItemStatisticsCompetitionFrequencyGoalScore;

import java.io.StringReader;
import java.util.ArrayList;

public class CompetitionStatisticsParsingHelper {

    /**
     * Returns null when deserialization yields null. freqs must be non-null, because it is
     * iterated directly.
     */
    public static ItemStatisticsCompetition parse(String json) {
        final JsonStatisticsLeague jsonObject = GsonManager.fromJson(new StringReader(json),
                JsonStatisticsLeague.class);
        if (jsonObject == null) {
            return null;
        }

        final ArrayList<ItemStatisticsCompetitionFrequencyGoalScore> frequencyGoalScore = new ArrayList<ItemStatisticsCompetitionFrequencyGoalScore>();
        for (JsonStatisticsLeagueFreq freq : jsonObject.freqs) {
            // For example, "2-1" with times 5 becomes home 2, away 1, 5 times. Strings that do not
            // split into exactly two parts are skipped, while a non-numeric part makes
            // Integer.parseInt throw NumberFormatException.
            final String[] score = freq.score.split("-");
            if (score.length == 2) {
                final int goalHome = Integer.parseInt(score[0]);
                final int goalAway = Integer.parseInt(score[1]);
                final int times = freq.times;
                frequencyGoalScore.add(new ItemStatisticsCompetitionFrequencyGoalScore(goalHome, goalAway, times));
            }
        }

        // Writes the total match count to the log at warning level on every parse.
        Log.w("debug", "totalPlay:" + jsonObject.totalPlay);

        ItemStatisticsCompetition stats = new ItemStatisticsCompetition();
        stats.totalMatchPlay = jsonObject.totalPlay;
        stats.neutralMatchPlay = jsonObject.neutralPlay;
        stats.neutralWinLoseValue = jsonObject.neutralWinLose;
        stats.neutralDrawValue = jsonObject.neutralDraw;
        // The "default" fields take the JSON's home/away values, while the "neutral" fields take
        // its neutral values.
        stats.defaultMatchPlay = jsonObject.homeAwayPlay;
        stats.defaultMatchHomeValue = jsonObject.homeWon;
        stats.defaultMatchDrawValue = jsonObject.draw;
        stats.defaultMatchAwayValue = jsonObject.awayWon;
        stats.totalGoalScores = jsonObject.totalGoal;
        stats.neutralGoalScores = jsonObject.neutralGoal;
        stats.neutralGoalOver1_5 = jsonObject.neutralOver1_5;
        stats.neutralGoalOver2_5 = jsonObject.neutralOver2_5;
        stats.neutralGoalOver3_5 = jsonObject.neutralOver3_5;
        stats.defaultGoalScores = jsonObject.homeAwayGoal;
        stats.defaultGoalScoresOver1_5 = jsonObject.homeAwayOver1_5;
        stats.defaultGoalScoresOver2_5 = jsonObject.homeAwayOver2_5;
        stats.defaultGoalScoresOver3_5 = jsonObject.homeAwayOver3_5;
        stats.defaultGoalHomeValue = jsonObject.homeGoal;
        stats.defaultGoalAwayValue = jsonObject.awayGoal;
        // The frequency list is empty, not null, when no entry matched.
        stats.frequencyGoalScore = frequencyGoalScore;
        return stats;
    }
}
