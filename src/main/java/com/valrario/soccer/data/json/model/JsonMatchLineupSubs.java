/*
 * Holds one substitution record for a player: the person id and the minute with its added minutes.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchLineupSubs {

    @SerializedName("person_id")
    public int personId;
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
}
