/*
 * One ranking entry: player and team ids, team name and a count. Its "person" key is a plain name
 * string, unlike the object under "person" in JsonPersonCareer.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonStatisticsTopPlayer {
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("person_id")
    public int personId;
    @SerializedName("team_name")
    public String teamName;
    @SerializedName("count")
    public int count;
    @SerializedName("person")
    public String name;
}
