/*
 * Pairs an outcome code string with its integer value under the keys code and value.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTeamInfoBettingOutcome {

    @SerializedName("code")
    public String code;

    @SerializedName("value")
    public int value;
}
