/*
 * Holds a page of news as Gson reads it: the entries, the news type with its id, and the next
 * request timestamp as a long.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonNews {

    @SerializedName("news")
    public List<JsonNewsEntry> newsList;
    @SerializedName("type")
    public String newsType;
    @SerializedName("id")
    public int newsTypeId;
    @SerializedName("next_request_timestamp")
    public long nextRequest;

    /**
     * Static, so an entry holds no hidden reference to an outer JsonNews. Each entry carries id,
     * published time, both headlines, two image strings and a teaser.
     */
    public static class JsonNewsEntry {

        @SerializedName("id")
        public String id;
        @SerializedName("publishedTime")
        public Timestamp publishedTimestamp;
        @SerializedName("shortHeadline")
        public String shortHeadline;
        @SerializedName("headline")
        public String headline;
        @SerializedName("imageFallback")
        public String imageFallback;
        @SerializedName("imageS3")
        public String imageS3;
        @SerializedName("teaser")
        public String teaser;
    }
}
