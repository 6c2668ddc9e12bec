/*
 * Names and ids for a live-score competition, with its season and area; the ints default to 0 when
 * their keys are missing.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonLivescoresCompetitionAttrs {
    @SerializedName("name")
    public String name;
    @SerializedName("competition_id")
    public int competitionId;
    @SerializedName("season_id")
    public int seasonId;
    @SerializedName("area_id")
    public int areaId;
    @SerializedName("area_name")
    public String areaName;
}
