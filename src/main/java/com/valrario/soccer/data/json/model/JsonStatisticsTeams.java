/*
 * The statistics teams section: its own last_updated string and the list of teams.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonStatisticsTeams {
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("items")
    public List<JsonStatisticsTeam> items;
}
