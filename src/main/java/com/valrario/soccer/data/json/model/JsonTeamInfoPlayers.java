/*
 * Lists a team's players for one season and competition id pair, with the raw last_updated string
 * from the response.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoPlayers {

    @SerializedName("season_id")
    public int seasonId;

    @SerializedName("comp_id")
    public int compId;

    @SerializedName("last_updated")
    public String lastUpdated;

    @SerializedName("items")
    public List<JsonTeamPlayer> items;
}
