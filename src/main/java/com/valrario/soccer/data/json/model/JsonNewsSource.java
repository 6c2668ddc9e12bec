/*
 * Holds one news source: an integer id and a name.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonNewsSource {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
