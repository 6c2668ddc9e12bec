/*
 * Wraps a list of TeamSeason data model entries read from the items key.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;
import com.valrario.soccer.data.model.TeamSeason;

import java.util.List;

public class JsonTeamSeason {

    @SerializedName("items")
    public List<TeamSeason> items;
}
