/*
 * Holds one booking, linking a person id to a booking code.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchLineupBooking {

    @SerializedName("person_id")
    public int personId;
    @SerializedName("code")
    public String code;
}
