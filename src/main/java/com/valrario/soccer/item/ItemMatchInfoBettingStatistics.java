/*
 * Groups the betting data shown for one match: a raw update string, the request parameters and six
 * markets. All fields are public and set once by the constructor, and readers access them
 * directly. Any market may be null, so readers must check each one before showing it.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.data.json.model.JsonBettingStatisticsParams;

/**
 * Data for the match betting statistics.
 */
public class ItemMatchInfoBettingStatistics {
    /**
     * lastUpdated is kept as a raw string and is not parsed here.
     */
    public String lastUpdated;
    /**
     * The parameters sent with the statistics request, kept here together with the result.
     */
    public JsonBettingStatisticsParams params;
    public ItemMatchInfoBettingMarket marketResult;
    public ItemMatchInfoBettingMarket marketDoubleChance;
    public ItemMatchInfoBettingMarket marketCorrectScore;
    public ItemMatchInfoBettingMarket marketMargin;
    public ItemMatchInfoBettingMarket marketHaltTimeFullTime;
    public ItemMatchInfoBettingMarket marketOverUnder;

    /**
     * The six market arguments share one type, so keep this order. Any of them may be null.
     */
    public ItemMatchInfoBettingStatistics(String lastUpdated, JsonBettingStatisticsParams params, ItemMatchInfoBettingMarket marketResult, ItemMatchInfoBettingMarket marketDoubleChance, ItemMatchInfoBettingMarket marketCorrectScore, ItemMatchInfoBettingMarket marketMargin, ItemMatchInfoBettingMarket marketHaltTimeFullTime, ItemMatchInfoBettingMarket marketOverUnder) {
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
