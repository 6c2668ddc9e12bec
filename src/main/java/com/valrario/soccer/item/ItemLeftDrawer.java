/*
 * One section of the left drawer: a top title, a description, an int title image id and its
 * sub-items, all stored as passed.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemLeftDrawer {
    public String topTitle;
    public String description;
    public int titleImageId;
    public ArrayList<SubItemLeftDrawer> subItems;

    public ItemLeftDrawer(String topTitle, String description, int titleImageId, ArrayList<SubItemLeftDrawer> items) {
        this.topTitle = topTitle;
        this.description = description;
        this.titleImageId = titleImageId;
        this.subItems = items;
    }
}
