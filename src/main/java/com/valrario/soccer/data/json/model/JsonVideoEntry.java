/*
 * Gson-mapped video item read from a JSON feed: each field is filled from the JSON key named in
 * its annotation and exposed read-only through getters, since there are no setters.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonVideoEntry {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("mediaPrefix")
    private String mediaPrefix;

    @SerializedName("image")
    private String image;

    /**
     * The JSON key publishedTime holds a nested object, read into Timestamp through its milliSec
     * key, not a plain number.
     */
    @SerializedName("publishedTime")
    private Timestamp publishedTimestamp;

    /**
     * Kept as the raw string from the JSON; it is not parsed here.
     */
    @SerializedName("duration")
    private String duration;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMediaPrefix() {
        return mediaPrefix;
    }

    public String getImage() {
        return image;
    }

    public Timestamp getPublishedTimestamp() {
        return publishedTimestamp;
    }

    public String getDuration() {
        return duration;
    }
}
