/*
 * One named betting category with its outcome list; the list reference is stored as given, without
 * copying.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Data for 'category' entry of each betting market.
 */

public class ItemCompetitionBettingCategory {
    public String category;
    public ArrayList<ItemCompetitionBettingOutcome> outcome;

    public ItemCompetitionBettingCategory(String category, ArrayList<ItemCompetitionBettingOutcome> outcome) {
        this.category = category;
        this.outcome = outcome;
    }
}
