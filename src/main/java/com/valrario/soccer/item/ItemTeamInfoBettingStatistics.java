/*
 * Bundles a team's betting statistics: a raw update string, the request params model and one
 * market of each kind, each a list of categories. All fields are public, and the constructor
 * stores every argument as given.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.data.json.model.JsonBettingStatisticsParams;

/**
 * Data for the team betting statistics.
 */
public class ItemTeamInfoBettingStatistics {
    /**
     * lastUpdated is kept as a raw string and is not parsed here.
     */
    public String lastUpdated;
    /**
     * The JSON params model is stored as is and not mapped into item fields, so this item depends
     * on that model class.
     */
    public JsonBettingStatisticsParams params;
    /**
     * Each market holds its own categories; two markets share lists only if the caller passed the
     * same object twice.
     */
    public ItemTeamInfoBettingMarket marketResult;
    public ItemTeamInfoBettingMarket marketDoubleChance;
    public ItemTeamInfoBettingMarket marketCorrectScore;
    public ItemTeamInfoBettingMarket marketMargin;
    public ItemTeamInfoBettingMarket marketHaltTimeFullTime;
    public ItemTeamInfoBettingMarket marketOverUnder;

    /**
     * The six market arguments share one type, so keep this order. Any of them may be null.
     */
    public ItemTeamInfoBettingStatistics(String lastUpdated, JsonBettingStatisticsParams params, ItemTeamInfoBettingMarket marketResult, ItemTeamInfoBettingMarket marketDoubleChance, ItemTeamInfoBettingMarket marketCorrectScore, ItemTeamInfoBettingMarket marketMargin, ItemTeamInfoBettingMarket marketHaltTimeFullTime, ItemTeamInfoBettingMarket marketOverUnder) {
        this.lastUpdated = lastUpdated;
        this.params = params;
        this.marketResult = marketResult;
        this.marketDoubleChance = marketDoubleChance;
        this.marketCorrectScore = marketCorrectScore;
        this.marketMargin = marketMargin;
        this.marketHaltTimeFullTime = marketHaltTimeFullTime;
        this.marketOverUnder = marketOverUnder;
    }
}
