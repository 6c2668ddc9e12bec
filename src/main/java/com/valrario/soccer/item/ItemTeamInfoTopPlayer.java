/*
 * The team's version of the top-player lists, tied to one competition and one season by id. The
 * four lists are kept by reference.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * A team's top players of one competition season, one list per category.
 */
public class ItemTeamInfoTopPlayer {
    public int competitionId;
    public int seasonId;
    public ArrayList<SubItemStatisticsTopPlayer> scorers;
    public ArrayList<SubItemStatisticsTopPlayer> assists;
    public ArrayList<SubItemStatisticsTopPlayer> yellowCards;
    public ArrayList<SubItemStatisticsTopPlayer> redCards;

    /**
     * Two ints followed by four lists of one type. Keep the order competition, season, scorers,
     * assists, yellow cards, red cards, because swaps compile without error.
     */
    public ItemTeamInfoTopPlayer(int competitionId, int seasonId, ArrayList<SubItemStatisticsTopPlayer> scorers,
            ArrayList<SubItemStatisticsTopPlayer> assists, ArrayList<SubItemStatisticsTopPlayer> yellowCards,
            ArrayList<SubItemStatisticsTopPlayer> redCards) {
        this.competitionId = competitionId;
        this.seasonId = seasonId;
        this.scorers = scorers;
        this.assists = assists;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
    }
}
