/*
 * A round's display name paired with its integer gameweek, as read from JSON.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonRoundName {
    @SerializedName("name")
    public String name;
    @SerializedName("gameweek")
    public int gameWeek;
}
