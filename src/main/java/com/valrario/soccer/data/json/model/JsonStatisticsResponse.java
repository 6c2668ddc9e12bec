/*
 * Top-level statistics reply: league totals, top-player lists and teams. Each section has its own
 * last_updated besides the inherited one.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonStatisticsResponse extends JsonResponse {
    @SerializedName("statistics")
    public JsonStatisticsLeague statistics;
    @SerializedName("top_players")
    public JsonStatisticsTopPlayers topPlayers;
    @SerializedName("teams")
    public JsonStatisticsTeams teams;
}
