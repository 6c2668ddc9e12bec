/*
 * Gson model of the "feeds" list of competitions for the news and video lists. Each entry carries
 * an id and a name, and entries sort alphabetically by name through their Comparable order.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Competition feeds of the news and video feed lists, under the same "feeds" key as the team
 * feeds.
 */
public class JsonNewsFeedCompetition {

    /**
     * Left null by Gson when the response has no "feeds" key.
     */
    @SerializedName("feeds")
    public List<JsonNewsFeedItem> newsFeedCompetitions;

    public static class JsonNewsFeedItem implements Comparable<JsonNewsFeedItem> {

        /**
         * Stays 0 when the entry has no "id".
         */
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;

        /**
         * Sorts by name with String.compareTo, so the sort is case-sensitive, and a null name on
         * either side throws NullPointerException.
         */
        @Override
        public int compareTo(JsonNewsFeedItem feedItem) {
            return name.compareTo(feedItem.name);
        }
    }
}
