/*
 * One past meeting between team A and team B, holding the match id, UTC date and time strings,
 * team ids and names, and four pairs of scores. The pairs come from the fs_, hts_, ets_ and ps_
 * keys. A key missing from the JSON leaves its int at 0, so a zero score cannot be told from an
 * absent one.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonHead2HeadLastestResult {
    @SerializedName("match_id")
    public int matchId;
    @SerializedName("date_utc")
    public String dateUtc;
    @SerializedName("time_utc")
    public String timeUtc;
    @SerializedName("fs_A")
    public int fsA;
    @SerializedName("fs_B")
    public int fsB;
    @SerializedName("hts_A")
    public int htsA;
    @SerializedName("hts_B")
    public int htsB;
    @SerializedName("ets_A")
    public int etsA;
    @SerializedName("ets_B")
    public int etsB;
    @SerializedName("ps_A")
    public int psA;
    @SerializedName("ps_B")
    public int psB;
    @SerializedName("team_A_id")
    public int teamIdA;
    @SerializedName("team_B_id")
    public int teamIdB;
    @SerializedName("team_A_name")
    public String teamNameA;
    @SerializedName("team_B_name")
    public String teamNameB;
}
