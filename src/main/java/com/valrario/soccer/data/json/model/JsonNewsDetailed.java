/*
 * Holds one news article in full. It has the same id, time, headlines, image strings and teaser as
 * a JsonNews entry, plus the body text and its language.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonNewsDetailed {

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
    @SerializedName("body")
    public String body;
    @SerializedName("language")
    public String language;
}
