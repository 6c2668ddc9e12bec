/*
 * Read-only holder of a group header's title, set once at construction.
 */
package com.valrario.soccer.item;

/**
 * Model for Group Headers
 */
public class ItemGroupHeader {


    private String title;

    public ItemGroupHeader(String title) {
        this.title = title;
    }


    public String getTitle() {
        return title;
    }
}
