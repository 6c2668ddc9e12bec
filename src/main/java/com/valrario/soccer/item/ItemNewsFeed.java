/*
 * Holds the list of selectable feeds. Each nested entry pairs a numeric feed id with its display
 * name, and the outer class only wraps the list.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * The feeds (competitions or teams) that news or videos can be listed for.
 */
public class ItemNewsFeed {

    private ArrayList<ItemNewsFeedEntry> newsFeedEntry;

    public ItemNewsFeed(ArrayList<ItemNewsFeedEntry> newsFeedEntry) {
        // The list is kept by reference, so later changes the caller makes to it show through
        // getNewsFeedEntry.
        this.newsFeedEntry = newsFeedEntry;
    }

    public ArrayList<ItemNewsFeedEntry> getNewsFeedEntry() {
        return newsFeedEntry;
    }

    public static class ItemNewsFeedEntry {
        private int id;
        private String name;

        public ItemNewsFeedEntry(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
