/*
 * Pairs a type string with an integer version number read from the JSON.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonVersion {
    @SerializedName("type")
    public String type;

    @SerializedName("version")
    public int version;
}
