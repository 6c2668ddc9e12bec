/*
 * One match in a round as Gson reads it: team ids and names, status, winner, group, start time,
 * and the hts, fs, ets and ps values for each side.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonRoundMatch {
    @SerializedName("match_id")
    public int matchId;
    @SerializedName("status")
    public String status;
    @SerializedName("team_A_id")
    public int teamIdA;
    @SerializedName("team_B_id")
    public int teamIdB;
    @SerializedName("team_A_name")
    public String teamNameA;
    @SerializedName("team_B_name")
    public String teamNameB;
    @SerializedName("winner")
    public String winner;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("timestamp_sec")
    public Timestamp timestamp;
    /**
     * This is a primitive boolean, so a missing key reads as false.
     */
    @SerializedName("unknown_start_time")
    public boolean isUnknownStartTime;
    @SerializedName("hts_A")
    public int htsA;
    @SerializedName("hts_B")
    public int htsB;
    @SerializedName("fs_A")
    public int fsA;
    @SerializedName("fs_B")
    public int fsB;
    @SerializedName("ets_A")
    public int etsA;
    @SerializedName("ets_B")
    public int etsB;
    @SerializedName("ps_A")
    public int psA;
    @SerializedName("ps_B")
    public int psB;
    @SerializedName("aggrWinner")
    public String aggrWinner;
    /**
     * Stays null when "infoPrevMatch" is missing, so callers reading its fields must check for
     * null first.
     */
    @SerializedName("infoPrevMatch")
    public JsonPrevMatchInfo prevMatchInfo;
}
