/*
 * Names one season and competition linked to a team, pairing the season and competition ids with
 * the competition name.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTeamInfoTeamSeason {

    @SerializedName("season_id")
    public int seasonId;

    @SerializedName("comp_id")
    public int compId;

    @SerializedName("comp_name")
    public String  competitionName;

}
