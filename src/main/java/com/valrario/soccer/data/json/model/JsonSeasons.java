/*
 * A flat list of seasons under "items", plus a list of boxed Integer values under "pop_comps".
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonSeasons {

    @SerializedName("items")
    public List<JsonSeason> items;
    @SerializedName("pop_comps")
    public List<Integer> popComps;
}
