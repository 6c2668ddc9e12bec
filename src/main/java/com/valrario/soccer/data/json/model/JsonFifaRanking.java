/*
 * Read-only Gson target for a rankings array. Gson fills the package-private list and each entry's
 * private fields by reflection, so no setters are needed, and callers read the values through
 * getters. Each entry carries an area id, a team id, a team name, a position and points.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonFifaRanking {

    @SerializedName("rankings")
    ArrayList<JsonFifaRankingEntry> mRankings;

    public ArrayList<JsonFifaRankingEntry> getRankings() {
        // Null when the JSON has no rankings key.
        return mRankings;
    }

    public static class JsonFifaRankingEntry {
        @SerializedName("area_id")
        private int mAreaId;

        @SerializedName("team_id")
        private int mTeamId;

        @SerializedName("team_name")
        private String mTeamName;

        @SerializedName("position")
        private int mPosition;

        @SerializedName("points")
        private float mPoints;

        public int getAreaId() {
            return mAreaId;
        }

        public int getTeamId() {
            return mTeamId;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public int getPosition() {
            return mPosition;
        }

        public float getPoints() {
            return mPoints;
        }
    }
}
