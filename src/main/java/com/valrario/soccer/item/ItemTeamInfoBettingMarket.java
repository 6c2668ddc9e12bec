/*
 * Wraps the category list of one betting market. The field is public, so callers can also swap the
 * list after construction.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemTeamInfoBettingMarket {
    public ArrayList<ItemTeamInfoBettingCategory> categories;

    /**
     * The category list is kept by reference, not copied.
     */
    public ItemTeamInfoBettingMarket(ArrayList<ItemTeamInfoBettingCategory> categories) {
        this.categories = categories;
    }
}
