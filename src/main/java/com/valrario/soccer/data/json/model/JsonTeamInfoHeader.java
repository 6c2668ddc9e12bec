/*
 * Carries the header data for a team page: club name, season id and name, rank with its ranking
 * type, the seasons listed for the team, and a raw last_updated string.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoHeader {

    @SerializedName("club_name")
    public String teamName;

    @SerializedName("season_id")
    public int seasonId;

    @SerializedName("season_name")
    public String seasonName;

    @SerializedName("rank")
    public int rank;

    @SerializedName("ranking_type")
    public String rankingType;

    @SerializedName("team_seasons")
    public List<JsonTeamInfoTeamSeason> teamSeasons;

    @SerializedName("last_updated")
    public String lastUpdated;
}
