/*
 * Flat Gson target for a match's live state. It holds ids, team names and countries, score pairs,
 * the minute and extra minute, and the status, winner and period strings. It also holds group
 * data, a last-updated string and a Timestamp.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonLivescoresMatchInfo {
    @SerializedName("match_id")
    public int matchId;
    @SerializedName("ps_A")
    public int psA;
    @SerializedName("ps_B")
    public int psB;
    @SerializedName("ets_A")
    public int etsA;
    @SerializedName("ets_B")
    public int etsB;
    @SerializedName("hts_A")
    public int htsA;
    @SerializedName("hts_B")
    public int htsB;
    @SerializedName("fs_A")
    public int fsA;
    @SerializedName("fs_B")
    public int fsB;
    /**
     * minute and minute_extra are separate ints, and a missing key reads as 0.
     */
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("status")
    public String status;
    @SerializedName("winner")
    public String winner;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("match_period")
    public String matchPeriod;
    @SerializedName("team_A_id")
    public int teamIdA;
    @SerializedName("team_B_id")
    public int teamIdB;
    @SerializedName("team_A_name")
    public String teamNameA;
    @SerializedName("team_B_name")
    public String teamNameB;
    @SerializedName("team_A_country")
    public String teamCountryA;
    @SerializedName("team_B_country")
    public String teamCountryB;
    /**
     * When read with GsonManager's Gson, the seconds value becomes milliseconds, and -1 stays -1
     * as the unset marker.
     */
    @SerializedName("timestamp_sec")
    public Timestamp timestamp;
    /**
     * False when the key is absent, because Gson leaves the boolean at its default.
     */
    @SerializedName("unknown_start_time")
    public boolean isUnknownStartTime;
}
