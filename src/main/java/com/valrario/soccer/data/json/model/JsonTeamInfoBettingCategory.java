/*
 * Groups one betting category's outcomes in three lists, for home, away and total, each entry a
 * code and integer value pair.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoBettingCategory {

    @SerializedName("category")
    public String category;

    @SerializedName("home")
    public List<JsonTeamInfoBettingOutcome> outcomeHome;

    @SerializedName("away")
    public List<JsonTeamInfoBettingOutcome> outcomeAway;

    @SerializedName("total")
    public List<JsonTeamInfoBettingOutcome> outcomeTotal;
}
