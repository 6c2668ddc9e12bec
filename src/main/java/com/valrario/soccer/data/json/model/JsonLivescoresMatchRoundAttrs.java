/*
 * Round id and round name, the name read from the JSON name key.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonLivescoresMatchRoundAttrs {
    @SerializedName("round_id")
    public int roundId;
    @SerializedName("name")
    public String roundName;
}
