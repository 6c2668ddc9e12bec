/*
 * Counts a player's season figures, including goals, minutes, appearances, substitutions, bench
 * spells, cards and penalty goals, each an integer that defaults to 0 when its key is missing.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTeamPlayerStats {

    @SerializedName("goals")
    public int goals;

    @SerializedName("minutes_played")
    public int minutesPlayed;

    /**
     * The shirt number is held with the stats even though it is not a tally.
     */
    @SerializedName("shirtnumber")
    public int shirtnumber;

    @SerializedName("appearances")
    public int appearances;

    @SerializedName("substitute_out")
    public int substituteOut;

    @SerializedName("substitute_in")
    public int substituteIn;

    @SerializedName("subs_on_bench")
    public int subsOnBench;

    @SerializedName("second_yellow_cards")
    public int secondYellowCards;

    @SerializedName("yellow_cards")
    public int yellowCards;

    @SerializedName("red_cards")
    public int redCards;

    @SerializedName("penalty_goals")
    public int penaltyGoals;
}
