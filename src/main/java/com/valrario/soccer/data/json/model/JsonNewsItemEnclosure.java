/*
 * Holds an enclosure of a news item: its url and type strings.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonNewsItemEnclosure {

    @SerializedName("url")
    public String url;
    @SerializedName("type")
    public String type;

}
