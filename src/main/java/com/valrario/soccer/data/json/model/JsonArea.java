/*
 * Wraps a JSON object whose items array Gson reads into a list of Area.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;
import com.valrario.soccer.data.model.Area;

import java.util.List;

public class JsonArea {
    @SerializedName("items")
    public List<Area> items;
}
