/*
 * Holds a team's season statistics for one competition: a list of data rows, each splitting win,
 * draw, loss, clean sheet and goal counts by home, away, total and neutral, plus a list of extra
 * stat type and value pairs. The nested classes are inner, not static, and are filled from nested
 * JSON objects.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoStatistics {

    @SerializedName("season_id")
    public int seasonId;

    @SerializedName("comp_id")
    public int compId;

    @SerializedName("team_id")
    public int teamId;

    @SerializedName("team_name")
    public String teamName;

    @SerializedName("last_updated")
    public String lastUpdated;

    @SerializedName("data")
    public List<JsonTeamInfoStatisticsData> dataList;

    @SerializedName("extras")
    public List<JsonTeamInfoStatisticsExtra> extraStats;

    public class JsonTeamInfoStatisticsData {

        /**
         * The key is match_type even though the field is called sectionType.
         */
        @SerializedName("match_type")
        public String sectionType;

        @SerializedName("match_number")
        public int matchNumber;

        @SerializedName("home")
        public JsonTeamInfoStatisticsDataLocation dataHome;

        @SerializedName("away")
        public JsonTeamInfoStatisticsDataLocation dataAway;

        @SerializedName("total")
        public JsonTeamInfoStatisticsDataLocation dataTotal;

        /**
         * Any of the four location objects is null when its key is absent.
         */
        @SerializedName("neutral")
        public JsonTeamInfoStatisticsDataLocation dataNeutral;
    }

    public class JsonTeamInfoStatisticsDataLocation {

        @SerializedName("match_count")
        public int matchCount;

        @SerializedName("win")
        public int win;

        @SerializedName("draw")
        public int draw;

        @SerializedName("lose")
        public int lose;

        @SerializedName("cleansheet")
        public int cleanSheet;

        /**
         * Goals for and against sit one level deeper, in this scores object.
         */
        @SerializedName("scores")
        public JsonTeamInfoStatisticsScores scores;
    }

    public class JsonTeamInfoStatisticsExtra {

        @SerializedName("stat_type")
        public String statType;

        @SerializedName("value")
        public int value;
    }

    public class JsonTeamInfoStatisticsScores {

        @SerializedName("goal_for")
        public int goalFor;

        @SerializedName("goal_against")
        public int goalAgainst;
    }
}
