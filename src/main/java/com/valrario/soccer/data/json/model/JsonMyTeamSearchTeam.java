/*
 * Holds one team found by a search: its id and name, a season id and the soccer type string.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMyTeamSearchTeam {

    @SerializedName("team_id")
    public int teamId;
    @SerializedName("team_name")
    public String teamName;
    @SerializedName("season_id")
    public int seasonId;
    @SerializedName("soccer_type")
    public String soccerType;
}
