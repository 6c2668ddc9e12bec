/*
 * Holds a list of news feeds, each with an id, a team name and a type, and lets feeds be sorted by
 * team name.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonNewsFeedTeam {

    @SerializedName("feeds")
    public List<JsonNewsFeedItem> newsFeedTeams;

    public static class JsonNewsFeedItem implements Comparable<JsonNewsFeedItem> {

        @SerializedName("id")
        public int id;
        @SerializedName("team_name")
        public String teamName;
        @SerializedName("type")
        public String type;

        @Override
        public int compareTo(JsonNewsFeedItem feedItem) {
            return teamName.compareTo(feedItem.teamName);
        }
    }
}
