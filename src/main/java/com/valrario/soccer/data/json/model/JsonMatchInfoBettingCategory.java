/*
 * Groups the betting outcomes of one market category into three lists, read from the JSON keys
 * home, away and total.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchInfoBettingCategory {

    @SerializedName("category")
    public String category;
    /**
     * Any of the three lists left out of the JSON stays null rather than empty.
     */
    @SerializedName("home")
    public List<JsonMatchInfoBettingOutcome> outcomeHome;
    @SerializedName("away")
    public List<JsonMatchInfoBettingOutcome> outcomeAway;
    @SerializedName("total")
    public List<JsonMatchInfoBettingOutcome> outcomeTotal;
}
