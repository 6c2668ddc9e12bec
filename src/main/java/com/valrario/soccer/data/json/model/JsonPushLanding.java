/*
 * Gson fills this with a push payload's destination URL, display text and filter strings. Every
 * field is public and mutable, and each stays null when its key is absent.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonPushLanding {
    @SerializedName("destUrl")
    public String destinationUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("btnText")
    public String buttonText;
    @SerializedName("vFilter")
    public String versionFilter;
    @SerializedName("geo")
    public String geoFilter;
    @SerializedName("time")
    public Timestamp time;
    @SerializedName("ticker")
    public String ticker;
}
