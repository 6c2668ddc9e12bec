/*
 * Collects the betting markets of a match. Each market is a list of categories, and each category
 * in turn holds outcomes. A last-updated string and a parameters object come with them.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMatchInfoBettingStatistics {

    @SerializedName("last_updated")
    public String lastUpdated;
    /**
     * Each market list stays null, not empty, when its key is missing from the JSON.
     */
    @SerializedName("market_result")
    public List<JsonMatchInfoBettingCategory> marketResult;
    @SerializedName("market_ht_ft")
    public List<JsonMatchInfoBettingCategory> marketHaltTimeFullTime;
    @SerializedName("market_double_chance")
    public List<JsonMatchInfoBettingCategory> marketDoubleChance;
    @SerializedName("market_correct_score")
    public List<JsonMatchInfoBettingCategory> marketCorrectScore;
    @SerializedName("market_margin")
    public List<JsonMatchInfoBettingCategory> marketMargin;
    @SerializedName("market_over_under")
    public List<JsonMatchInfoBettingCategory> marketOverUnder;
    @SerializedName("params")
    public JsonBettingStatisticsParams params;

}
