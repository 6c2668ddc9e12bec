/*
 * Integer scores for team A and team B, read from the team_A and team_B keys.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonHead2HeadScores {
    @SerializedName("team_A")
    public int teamA;
    @SerializedName("team_B")
    public int teamB;
}
