/*
 * Bundles a competition's betting statistics: a last-updated string, the request params and six
 * market fields, each holding its own ItemCompetitionBettingMarket.
 */
package com.valrario.soccer.item;

import com.valrario.soccer.data.json.model.JsonBettingStatisticsParams;

/**
 * Data for Betting Statistics.
 */

public class ItemCompetitionBettingStatistics {
    /**
     * Kept as the raw string received; nothing here parses it into a date.
     */
    public String lastUpdated;
    public JsonBettingStatisticsParams params;
    public ItemCompetitionBettingMarket marketResult;
    public ItemCompetitionBettingMarket marketDoubleChance;
    public ItemCompetitionBettingMarket marketCorrectScore;
    public ItemCompetitionBettingMarket marketMargin;
    public ItemCompetitionBettingMarket marketHaltTimeFullTime;
    public ItemCompetitionBettingMarket marketOverUnder;

    /**
     * Each argument is stored as given with no null check, so code reading a market field gets
     * back exactly what the builder passed, null included.
     */
    public ItemCompetitionBettingStatistics(String lastUpdated, JsonBettingStatisticsParams params, ItemCompetitionBettingMarket marketResult, ItemCompetitionBettingMarket marketDoubleChance, ItemCompetitionBettingMarket marketCorrectScore, ItemCompetitionBettingMarket marketMargin, ItemCompetitionBettingMarket marketHaltTimeFullTime, ItemCompetitionBettingMarket marketOverUnder) {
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
