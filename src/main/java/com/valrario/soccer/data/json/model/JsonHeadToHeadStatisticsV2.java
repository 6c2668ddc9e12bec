/*
 * Head-to-head statistics for two teams. Besides their ids and names, the latest results, the
 * from/until range and a last-updated string, it carries a data list of sections. Each section is
 * tagged by a data_type string and a match_number and holds team A, team B and total blocks. Each
 * block gives wins, draws, clean sheets, a match count and a scores pair.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonHeadToHeadStatisticsV2 {
    @SerializedName("team_A_Id")
    public int teamIdA;
    @SerializedName("team_B_Id")
    public int teamIdB;
    @SerializedName("team_A_name")
    public String teamNameA;
    @SerializedName("team_B_name")
    public String teamNameB;
    @SerializedName("latest_result")
    public List<JsonHead2HeadLastestResult> lastestResults;
    @SerializedName("from")
    public String from;
    /**
     * When read with GsonManager's Gson, both timestamp fields go through its Timestamp
     * deserializer, so seconds arrive as milliseconds.
     */
    @SerializedName("from_timestamp_sec")
    public Timestamp fromTimestamp;
    @SerializedName("until")
    public String until;
    @SerializedName("until_timestamp_sec")
    public Timestamp untilTimestamp;
    @SerializedName("data")
    public List<JsonHeadToHeadData> dataList;
    @SerializedName("last_updated")
    public String lastUpdated;

    /**
     * These are non-static inner classes, so creating one outside Gson needs an enclosing
     * JsonHeadToHeadStatisticsV2 instance.
     */
    public class JsonHeadToHeadData {
        @SerializedName("data_type")
        public String sectionType;
        @SerializedName("match_number")
        public int matchNumber;
        @SerializedName("team_A")
        public JsonHeadToHeadDataLocation dataTeamA;
        @SerializedName("team_B")
        public JsonHeadToHeadDataLocation dataTeamB;
        @SerializedName("total")
        public JsonHeadToHeadDataLocation dataTotal;
    }

    /**
     * One side's figures within a section; it adds a cleansheet count to the fields that
     * JsonHead2HeadTable has.
     */
    public class JsonHeadToHeadDataLocation {
        @SerializedName("scores")
        public JsonHeadToHeadScores scores;
        @SerializedName("team_A_won")
        public int teamAWon;
        @SerializedName("team_B_won")
        public int teamBWon;
        @SerializedName("cleansheet")
        public int cleanSheet;
        @SerializedName("draw")
        public int draw;
        @SerializedName("match_count")
        public int matchCount;
    }

    /**
     * Same shape as JsonHead2HeadScores but a separate inner type, so the two are not
     * interchangeable.
     */
    public class JsonHeadToHeadScores {
        @SerializedName("team_A")
        public int teamA;
        @SerializedName("team_B")
        public int teamB;
    }
}
