/*
 * Describes a season's rounds: the season's id and name, the round count, the current round index
 * and every round's name. It inherits last_updated and isNewDataLoaded from JsonResponse.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonRoundHeader extends JsonResponse {
    @SerializedName("season_id")
    public int seasonId;
    @SerializedName("season_name")
    public String seasonName;
    @SerializedName("round_count")
    public int roundCount;
    @SerializedName("current_round_index")
    public int currentRoundIndex;
    @SerializedName("round_names")
    public List<JsonRoundName> roundNames;
}
