/*
 * Holds match statistics as Gson reads them: the match and team ids, a last-updated string, and
 * the statistics grouped by type.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonMatchInfoStatistics {

    @SerializedName("match_id")
    public int matchId;
    @SerializedName("team_A_id")
    public int teamAId;
    @SerializedName("team_B_id")
    public int teamBId;
    @SerializedName("last_updated")
    public String lastUpdated;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList here.
     */
    @SerializedName("stats")
    public ArrayList<JsonMatchInfoStatisticsGroup> statsGroups;
}
