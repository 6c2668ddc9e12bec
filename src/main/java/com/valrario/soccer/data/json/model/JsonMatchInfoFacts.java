/*
 * Holds the fixed facts of a match as Gson reads them: competition, area and season, venue and
 * attendance, group and round, the previous scores of both teams, the start time and the referees.
 * Season and match times come twice, once as Timestamp objects from the _sec keys and once as
 * separate date and time strings.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchInfoFacts {

    @SerializedName("competition_name")
    public String competitionName;
    @SerializedName("area_name")
    public String areaName;
    @SerializedName("season_name")
    public String seasonName;
    /**
     * The same bound also arrives as a string in seasonStartDate; the two are read separately and
     * never checked against each other.
     */
    @SerializedName("season_start_timestamp_sec")
    public Timestamp seasonStartTimestamp;
    @SerializedName("season_end_timestamp_sec")
    public Timestamp seasonEndTimestamp;
    @SerializedName("season_start_date")
    public String seasonStartDate;
    @SerializedName("season_end_date")
    public String seasonEndDate;
    @SerializedName("match_game_week")
    public int gameWeek;
    @SerializedName("venue_id")
    public int venueId;
    /**
     * An absent attendance reads as 0, the same as a reported zero.
     */
    @SerializedName("attendance")
    public int attendance;
    @SerializedName("venue")
    public JsonVenueInfo venueInfo;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("round_group")
    public String roundGroup;
    @SerializedName("round_name")
    public String roundName;
    /**
     * Read from team_A_prev_score and team_B_prev_score; as ints, a missing score becomes 0.
     */
    @SerializedName("team_A_prev_score")
    public int previousResultA;
    @SerializedName("team_B_prev_score")
    public int previousResultB;
    @SerializedName("match_start_timestamp_sec")
    public Timestamp matchStartTimestamp;
    @SerializedName("match_start_date_utc")
    public String matchStartDateUtc;
    @SerializedName("match_start_time_utc")
    public String matchStartTimeUtc;
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("referees")
    public List<JsonMatchReferee> referees;
}
