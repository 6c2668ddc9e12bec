/*
 * Wraps the list of news sources, read from the JSON key name.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonNewsSources {

    @SerializedName("name")
    public List<JsonNewsSource> items;
}
