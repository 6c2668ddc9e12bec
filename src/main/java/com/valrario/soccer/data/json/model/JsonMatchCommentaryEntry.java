/*
 * Holds one commentary line of a match as Gson reads it from JSON: its position in the feed,
 * minute, added minute, text, type and code.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonMatchCommentaryEntry {

    @SerializedName("index")
    public int index;
    @SerializedName("minute")
    public int minute;
    @SerializedName("minute_extra")
    public int minuteExtra;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public String type;
    @SerializedName("code")
    public String code;
}
