/*
 * League-wide totals: goals, plays, draws, and home and away wins and goals. The same kinds of
 * counts are then split into home/away and neutral matches, followed by a list of scorelines with
 * their counts. It carries its own last_updated, separate from the one on JsonStatisticsResponse.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonStatisticsLeague {
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("total_goal")
    public int totalGoal;
    @SerializedName("total_play")
    public int totalPlay;
    @SerializedName("draw")
    public int draw;
    @SerializedName("away_won")
    public int awayWon;
    @SerializedName("home_won")
    public int homeWon;
    @SerializedName("away_goal")
    public int awayGoal;
    @SerializedName("home_goal")
    public int homeGoal;
    @SerializedName("home_away_play")
    public int homeAwayPlay;
    @SerializedName("home_away_goal")
    public int homeAwayGoal;
    @SerializedName("home_away_over_1.5")
    public int homeAwayOver1_5;
    @SerializedName("home_away_over_2.5")
    public int homeAwayOver2_5;
    @SerializedName("home_away_over_3.5")
    public int homeAwayOver3_5;
    @SerializedName("neutral_play")
    public int neutralPlay;
    @SerializedName("neutral_goal")
    public int neutralGoal;
    @SerializedName("neutral_draw")
    public int neutralDraw;
    @SerializedName("neutral_win_lose")
    public int neutralWinLose;
    @SerializedName("neutral_over_1.5")
    public int neutralOver1_5;
    @SerializedName("neutral_over_2.5")
    public int neutralOver2_5;
    @SerializedName("neutral_over_3.5")
    public int neutralOver3_5;
    @SerializedName("freqs")
    public List<JsonStatisticsLeagueFreq> freqs;
}
