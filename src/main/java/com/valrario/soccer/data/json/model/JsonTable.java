/*
 * Holds one standings table as Gson reads it: a metadata object plus the per-team rows under the
 * items key.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTable {

    @SerializedName("metadata")
    public JsonTableMetadata metadata;

    @SerializedName("items")
    public List<JsonTableTeam> items;
}
