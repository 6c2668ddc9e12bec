/*
 * Carries the round information and update markers for a standings table; the two date values stay
 * raw strings and are not parsed here.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTableMetadata {

    @SerializedName("current_round_index")
    public int currentRoundIndex;

    @SerializedName("round_names")
    public List<String> roundNames;

    @SerializedName("last_updated")
    public String lastUpdated;

    @SerializedName("last_playedmatch_date")
    public String lastPlayedMatchDate;

}
