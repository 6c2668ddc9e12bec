/*
 * Groups a language code with version data for team seasons, areas, seasons, table zones and the
 * app version. It also holds a list of JsonVersion entries read from the versions key.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonLocalDataVersion {
    @SerializedName("lang")
    public String lang;

    @SerializedName("team_season")
    public JsonTeamSeason teamSeason;

    @SerializedName("area")
    public JsonArea area;

    @SerializedName("season")
    public JsonSeasons season;

    @SerializedName("tablezone")
    public JsonTableZone tableZone;

    @SerializedName("app_version")
    public JsonAppVersion appVersion;

    @SerializedName("versions")
    public List<JsonVersion> versions;
}
