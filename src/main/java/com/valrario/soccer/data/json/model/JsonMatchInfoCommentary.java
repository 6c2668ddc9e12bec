/*
 * Wraps the commentary feed of a match: a last-updated string and the commentary entries in JSON
 * array order.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchInfoCommentary {

    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("items")
    public List<JsonMatchCommentaryEntry> items;
}
