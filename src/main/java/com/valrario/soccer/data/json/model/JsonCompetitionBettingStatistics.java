/*
 * Gson target for a competition's betting statistics. It holds the competition id, a last-updated
 * string, the params counts and six market lists, each a list of categories whose outcomes are
 * code-value pairs. Keys follow the market_ prefixed names, and a market absent from the JSON
 * leaves its list null.
 */
package com.valrario.soccer.data.json.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonCompetitionBettingStatistics {
    @SerializedName("comp_id")
    public int competitionId;
    @SerializedName("last_updated")
    public String lastUpdated;
    @SerializedName("params")
    public JsonBettingStatisticsParams params;
    @SerializedName("market_result")
    public List<JsonCompetitionBettingCategory> marketResult;
    @SerializedName("market_double_chance")
    public List<JsonCompetitionBettingCategory> marketDoubleChance;
    @SerializedName("market_over_under")
    public List<JsonCompetitionBettingCategory> marketOverUnder;
    @SerializedName("market_margin")
    public List<JsonCompetitionBettingCategory> marketMargin;
    @SerializedName("market_ht_ft")
    public List<JsonCompetitionBettingCategory> marketHaltTimeFullTime;
    @SerializedName("market_correct_score")
    public List<JsonCompetitionBettingCategory> marketCorrectScore;
}
