/*
 * Groups the categories of one betting market; the list passed in is kept by reference.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Data for betting market items.
 */

public class ItemCompetitionBettingMarket {
    public ArrayList<ItemCompetitionBettingCategory> categories;

    public ItemCompetitionBettingMarket(ArrayList<ItemCompetitionBettingCategory> categories) {
        this.categories = categories;
    }
}
