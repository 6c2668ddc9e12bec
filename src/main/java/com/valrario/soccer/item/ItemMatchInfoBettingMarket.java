/*
 * Groups a match's betting categories into one market; the list is kept as passed.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemMatchInfoBettingMarket {
    public ArrayList<ItemMatchInfoBettingCategory> categories;

    public ItemMatchInfoBettingMarket(ArrayList<ItemMatchInfoBettingCategory> categories) {
        this.categories = categories;
    }
}
