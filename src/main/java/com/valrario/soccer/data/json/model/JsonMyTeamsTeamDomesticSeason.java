/*
 * Links a team id to a season id and to a competition id read from comp_id.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMyTeamsTeamDomesticSeason {

    @SerializedName("team_id")
    public int teamId;
    @SerializedName("season_id")
    public int seasonId;
    @SerializedName("comp_id")
    public int compId;
}
