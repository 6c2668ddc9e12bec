/*
 * Holds one betting outcome: a code with two integer values read from value_A and value_B.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchInfoBettingOutcome {

    @SerializedName("code")
    public String code;
    @SerializedName("value_A")
    public int valueA;
    @SerializedName("value_B")
    public int valueB;
}
