/*
 * Four top-player lists side by side, one per category. The lists are kept by reference and the
 * fields are public, so callers can replace or edit them.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * A competition's top players, one list per category.
 */
public class ItemStatisticsTopPlayer {
    public ArrayList<SubItemStatisticsTopPlayer> scorers;
    public ArrayList<SubItemStatisticsTopPlayer> assists;
    public ArrayList<SubItemStatisticsTopPlayer> yellowCards;
    public ArrayList<SubItemStatisticsTopPlayer> redCards;

    /**
     * All four lists share one type, so keep the order scorers, assists, yellow cards, red cards.
     */
    public ItemStatisticsTopPlayer(ArrayList<SubItemStatisticsTopPlayer> scorers, ArrayList<SubItemStatisticsTopPlayer> assists,
            ArrayList<SubItemStatisticsTopPlayer> yellowCards, ArrayList<SubItemStatisticsTopPlayer> redCards) {
        this.scorers = scorers;
        this.assists = assists;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
    }
}
