/*
 * Holds a team's fixture list under items together with the last_updated string as received.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoFixtures {

    @SerializedName("items")
    public List<JsonTeamFixture> items;

    @SerializedName("last_updated")
    public String lastUpdated;
}
