/*
 * Holds the header of a match as Gson reads it. It carries area, competition, season and venue,
 * both team names and ids, the winner and status, and the current minute and period. Scores come
 * as pairs for team A and team B. Each score is a plain int, so a phase with no data reads as 0.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchInfoHeader {

    @SerializedName("unknown_start_time")
    public boolean isUnknownStartTime;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("area_name")
    public String areaName;
    @SerializedName("competition_id")
    public int competitionId;
    @SerializedName("competition_name")
    public String competitionName;
    @SerializedName("season_id")
    public int seasonId;
    @SerializedName("venue_name")
    public String venueName;
    /**
     * Attendance arrives as a String here, while JsonMatchInfoFacts reads it as an int.
     */
    @SerializedName("venue_attendance")
    public String venueAttendance;
    @SerializedName("winner")
    public String winner;
    @SerializedName("status")
    public String status;
    @SerializedName("timestamp_sec")
    public Timestamp timestamp;
    /**
     * Read from the camelCase key infoPrevMatch, unlike the snake_case keys around it; the mapping
     * breaks if this annotation and the JSON key stop matching.
     */
    @SerializedName("infoPrevMatch")
    public JsonPrevMatchInfo prevMatchInfo;
    @SerializedName("team_A_name")
    public String teamNameA;
    @SerializedName("team_B_name")
    public String teamNameB;
    @SerializedName("team_A_id")
    public int teamIdA;
    @SerializedName("team_B_id")
    public int teamIdB;
    /**
     * Score fields come in A/B pairs keyed hts, fs, ets and ps, each read from its own key, so no
     * pair depends on another.
     */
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
    @SerializedName("aggr_winner")
    public String aggrWinner;
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
    @SerializedName("match_period")
    public String period;
    @SerializedName("last_updated")
    public String lastUpdated;
}
