/*
 * Describes the TV listing data Gson builds from JSON: one area holds competitions, each
 * competition holds matches, and each match holds the channels showing it. Every field is private
 * and filled by Gson through its @SerializedName key, so the Java field names can change freely
 * but the annotation strings must match the JSON keys exactly. Getters return the stored objects
 * and lists themselves, not copies.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonTVSchedule {
    @SerializedName("area_id")
    private int areaId;

    @SerializedName("competitions")
    private ArrayList<JsonTVScheduleCompetition> competitions;

    public int getAreaId() {
        return areaId;
    }

    public ArrayList<JsonTVScheduleCompetition> getCompetitions() {
        return competitions;
    }

    /**
     * Keys here carry an os_ prefix; a key absent from the JSON leaves its field null.
     */
    public static class JsonTVScheduleChannel {
        @SerializedName("os_channel_name")
        private String channelName;

        @SerializedName("os_language_id")
        private String languageId;

        @SerializedName("os_language_name")
        private String languageName;

        public String getChannelName() {
            return channelName;
        }

        public String getLanguageId() {
            return languageId;
        }

        public String getLanguageName() {
            return languageName;
        }
    }

    public static class JsonTVScheduleCompetition {
        @SerializedName("os_competition_id")
        private int competitionId;

        @SerializedName("os_competition_name")
        private String competitionName;

        /**
         * Null, not empty, when the competition object has no matches key.
         */
        @SerializedName("matches")
        private ArrayList<JsonTVScheduleMatch> matches;

        public int getCompetitionId() {
            return competitionId;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public ArrayList<JsonTVScheduleMatch> getMatches() {
            return matches;
        }
    }

    public static class JsonTVScheduleMatch {
        @SerializedName("os_team_A_name")
        private String teamNameA;

        @SerializedName("os_team_B_name")
        private String teamNameB;

        /**
         * The JSON key is timestamp while the field is startTimestamp; the value is parsed into
         * the Timestamp type.
         */
        @SerializedName("timestamp")
        private Timestamp startTimestamp;

        @SerializedName("channels")
        private ArrayList<JsonTVScheduleChannel> channels;

        public String getTeamNameA() {
            return teamNameA;
        }

        public String getTeamNameB() {
            return teamNameB;
        }

        public Timestamp getStartTimestamp() {
            return startTimestamp;
        }

        public ArrayList<JsonTVScheduleChannel> getChannels() {
            return channels;
        }
    }
}
