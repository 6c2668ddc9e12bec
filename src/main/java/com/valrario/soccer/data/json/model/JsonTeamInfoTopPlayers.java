/*
 * Ranks top players of one season and competition in four separate lists, for goals, assists,
 * yellow cards and red cards, each decoded into JsonStatisticsTopPlayer entries, plus the raw
 * last_updated string.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoTopPlayers {

    @SerializedName("season_id")
    public int seasonId;

    @SerializedName("comp_id")
    public int compId;

    @SerializedName("last_updated")
    public String lastUpdated;

    @SerializedName("goals")
    public List<JsonStatisticsTopPlayer> goals;

    @SerializedName("assists")
    public List<JsonStatisticsTopPlayer> assists;

    @SerializedName("yellow_cards")
    public List<JsonStatisticsTopPlayer> yellowCards;

    @SerializedName("red_cards")
    public List<JsonStatisticsTopPlayer> redCards;
}
