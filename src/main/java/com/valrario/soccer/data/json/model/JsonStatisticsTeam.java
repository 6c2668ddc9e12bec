/*
 * A team's id and name as listed in the statistics teams section.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonStatisticsTeam {
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("name")
    public String name;
}
