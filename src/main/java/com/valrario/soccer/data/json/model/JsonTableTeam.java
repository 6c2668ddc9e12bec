/*
 * Maps one row of a standings table, with a team's rank, points, match and goal tallies and zone
 * labels, onto public fields Gson fills by key.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonTableTeam {

    @SerializedName("rank")
    public int rank;

    /**
     * Any int key missing from the JSON leaves its field at 0, so a 0 here can mean either a real
     * zero or an absent value.
     */
    @SerializedName("last_rank")
    public int lastRank;

    @SerializedName("points")
    public int points;

    @SerializedName("round")
    public int round;

    @SerializedName("round_name")
    public String roundName;

    @SerializedName("zone_start")
    public String zoneStart;

    @SerializedName("zone_end")
    public String zoneEnd;

    @SerializedName("group_title")
    public String groupTitle;

    @SerializedName("team_id")
    public int teamId;

    @SerializedName("club_name")
    public String clubName;

    @SerializedName("countrycode")
    public String countrycode;

    @SerializedName("area_id")
    public int areaId;

    /**
     * Field names are shortened from the keys; for example, matchTotal reads matches_total.
     */
    @SerializedName("matches_total")
    public int matchTotal;

    @SerializedName("matches_won")
    public int matchWon;

    @SerializedName("matches_draw")
    public int matchDraw;

    @SerializedName("matches_lost")
    public int matchLost;

    @SerializedName("goals_pro")
    public int goalsPro;

    @SerializedName("goals_against")
    public int goalsAgainst;

    @SerializedName("rank_total")
    public int rankTotal;
}
