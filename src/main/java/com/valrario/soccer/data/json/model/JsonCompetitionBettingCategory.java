/*
 * A named category whose JSON total array Gson reads into the outcome list of code-value pairs.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonCompetitionBettingCategory {
    @SerializedName("category")
    public String category;
    @SerializedName("total")
    public List<JsonCompetitionBettingOutcome> outcome;
}
