/*
 * One round: its name object and the list of matches listed under it.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonRound {
    @SerializedName("round_name")
    public JsonRoundName roundName;
    @SerializedName("matches")
    public List<JsonRoundMatch> matches;
}
