/*
 * Adds a season id and a season name to the fields inherited from JsonResponse.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

public class JsonCompetitionSeason extends JsonResponse {
    @SerializedName("season_id")
    public int seasonId;
    @SerializedName("season_name")
    public String seasonName;
}
