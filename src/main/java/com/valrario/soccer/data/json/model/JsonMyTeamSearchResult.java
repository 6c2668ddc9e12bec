/*
 * Wraps a team search response: the list of matching teams read from items.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMyTeamSearchResult {

    @SerializedName("items")
    public List<JsonMyTeamSearchTeam> items;
}
