/*
 * Top-level Gson target for a video feed: the videos array becomes a list of JsonVideoEntry
 * objects.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JsonWorldCupVideoList {
    @SerializedName("videos")
    private ArrayList<JsonVideoEntry> videos;

    /**
     * Gson leaves this null when the JSON has no videos key.
     */
    public ArrayList<JsonVideoEntry> getVideos() {
        return videos;
    }
}
