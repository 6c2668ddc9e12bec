/*
 * Holds a count for one person id; the lineup reuses it for goals, assists and own goals.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchLineupGoals {

    @SerializedName("person_id")
    public int personId;
    @SerializedName("count")
    public int count;
}
