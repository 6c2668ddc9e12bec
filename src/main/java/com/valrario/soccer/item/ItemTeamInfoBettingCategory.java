/*
 * Groups one betting category's outcomes three ways (total, home and away) under a category label.
 * The public fields keep the lists exactly as given.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * The fields are public and mutable; nothing here checks that the three lists hold the same
 * outcome codes.
 */
public class ItemTeamInfoBettingCategory {
    public String category;
    public ArrayList<ItemTeamInfoBettingOutcome> outcomeTotal;
    public ArrayList<ItemTeamInfoBettingOutcome> outcomeHome;
    public ArrayList<ItemTeamInfoBettingOutcome> outcomeAway;

    /**
     * The three outcome lists share a type, so their order in the call matters; all are kept by
     * reference and any may be null.
     */
    public ItemTeamInfoBettingCategory(String category, ArrayList<ItemTeamInfoBettingOutcome> outcomeTotal, ArrayList<ItemTeamInfoBettingOutcome> outcomeHome, ArrayList<ItemTeamInfoBettingOutcome> outcomeAway) {
        this.category = category;
        this.outcomeTotal = outcomeTotal;
        this.outcomeHome = outcomeHome;
        this.outcomeAway = outcomeAway;
    }
}
