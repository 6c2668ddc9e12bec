/*
 * Wraps a list of TableZone entries from the JSON items key, decoded directly into that data model
 * type.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;
import com.valrario.soccer.data.model.TableZone;

import java.util.List;

public class JsonTableZone {

    @SerializedName("items")
    public List<TableZone> items;
}
