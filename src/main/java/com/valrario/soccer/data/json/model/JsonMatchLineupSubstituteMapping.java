/*
 * Pairs the player coming on with the player going off, as full lineup records, with the minute
 * and added minute of the change.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchLineupSubstituteMapping {

    @SerializedName("in")
    public JsonMatchLineupPlayer substituteIn;
    @SerializedName("out")
    public JsonMatchLineupPlayer substituteOut;
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
}
