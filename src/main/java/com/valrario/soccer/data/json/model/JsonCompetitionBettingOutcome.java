/*
 * One code string with an integer value, used as an entry of a category's total list.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonCompetitionBettingOutcome {
    @SerializedName("code")
    public String code;
    @SerializedName("value")
    public int value;
}
