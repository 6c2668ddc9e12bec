/*
 * Holds the editorial texts of a match, a preview and a review, with their last update as a
 * string.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchInfoEditorials {

    @SerializedName("preview")
    public String preview;
    @SerializedName("review")
    public String review;
    @SerializedName("last_updated")
    public String lastUpdated;
}
