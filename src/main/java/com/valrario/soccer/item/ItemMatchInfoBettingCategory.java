/*
 * One betting category for a match, with separate outcome lists for total, home and away; each
 * list is stored by reference as given.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemMatchInfoBettingCategory {
    public String category;
    public ArrayList<ItemMatchInfoBettingOutcome> outcomeTotal;
    public ArrayList<ItemMatchInfoBettingOutcome> outcomeHome;
    public ArrayList<ItemMatchInfoBettingOutcome> outcomeAway;

    public ItemMatchInfoBettingCategory(String category, ArrayList<ItemMatchInfoBettingOutcome> outcomeTotal, ArrayList<ItemMatchInfoBettingOutcome> outcomeHome, ArrayList<ItemMatchInfoBettingOutcome> outcomeAway) {
        this.category = category;
        this.outcomeTotal = outcomeTotal;
        this.outcomeHome = outcomeHome;
        this.outcomeAway = outcomeAway;
    }
}
