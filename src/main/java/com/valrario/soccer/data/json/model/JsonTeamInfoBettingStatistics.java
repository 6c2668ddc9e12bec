/*
 * Collects a team's betting statistics by market, each market a list of categories, along with a
 * params object and a raw last_updated string.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonTeamInfoBettingStatistics {

    @SerializedName("market_margin")
    public List<JsonTeamInfoBettingCategory> marketMargin;

    @SerializedName("market_over_under")
    public List<JsonTeamInfoBettingCategory> marketOverUnder;

    /**
     * Gson matches the key market_ht_ft, not the field name, so the field can be renamed without
     * affecting parsing.
     */
    @SerializedName("market_ht_ft")
    public List<JsonTeamInfoBettingCategory> marketHaltTimeFullTime;

    @SerializedName("market_result")
    public List<JsonTeamInfoBettingCategory> marketResult;

    @SerializedName("market_double_chance")
    public List<JsonTeamInfoBettingCategory> marketDoubleChance;

    @SerializedName("market_correct_score")
    public List<JsonTeamInfoBettingCategory> marketCorrectScore;

    @SerializedName("params")
    public JsonBettingStatisticsParams params;

    @SerializedName("last_updated")
    public String lastUpdated;

}
