/*
 * Describes one video category: its id, its type name, its list of video entries and a
 * next_request_timestamp value held as a long.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonVideo {
    @SerializedName("id")
    private int videoTypeId;
    @SerializedName("type")
    private String videoType;
    @SerializedName("videos")
    private List<JsonVideoEntry> videoList;
    /**
     * Read as a long, so it can exceed the int range; it stays 0 when the key is missing.
     */
    @SerializedName("next_request_timestamp")
    private long nextRequest;

    public String getVideoType() {
        return videoType;
    }

    public int getVideoTypeId() {
        return videoTypeId;
    }

    public List<JsonVideoEntry> getVideoList() {
        return videoList;
    }

    public long getNextRequest() {
        return nextRequest;
    }
}
