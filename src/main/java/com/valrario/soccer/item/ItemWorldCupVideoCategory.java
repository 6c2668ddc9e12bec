/*
 * Holds a list of video categories. Each entry fills the inherited id and name of ItemSimple, so a
 * picked category can be handed on wherever an ItemSimple is taken.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemWorldCupVideoCategory {

    private ArrayList<ItemWorldCupVideoCategoryEntry> categories;

    public ItemWorldCupVideoCategory(ArrayList<ItemWorldCupVideoCategoryEntry> categories) {
        // Kept by reference; no copy is made.
        this.categories = categories;
    }

    public ArrayList<ItemWorldCupVideoCategoryEntry> getCategories() {
        return categories;
    }

    /**
     * A category, read as an ItemSimple (id, name) when it is picked.
     */
    public static class ItemWorldCupVideoCategoryEntry extends ItemSimple {

        public ItemWorldCupVideoCategoryEntry(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
