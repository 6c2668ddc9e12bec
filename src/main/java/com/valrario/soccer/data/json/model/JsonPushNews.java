/*
 * Holds a pushed news item: a string id, a headline, and two Timestamp fields read from "time" and
 * "publishedTime".
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonPushNews {
    @SerializedName("id")
    public String id;
    @SerializedName("time")
    public Timestamp time;
    @SerializedName("publishedTime")
    public Timestamp publishedTime;
    @SerializedName("headline")
    public String headline;
}
