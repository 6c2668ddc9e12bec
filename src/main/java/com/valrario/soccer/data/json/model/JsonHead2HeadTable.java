/*
 * Aggregated head-to-head counts: a scores pair, wins for each team, draws and the number of
 * matches counted.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonHead2HeadTable {
    @SerializedName("scores")
    public JsonHead2HeadScores scores;
    @SerializedName("team_A_won")
    public int teamAWon;
    @SerializedName("team_B_won")
    public int teamBWon;
    @SerializedName("draw")
    public int draw;
    @SerializedName("match_count")
    public int matchCount;
}
