/*
 * Read-only holder of a group title, set once in the constructor.
 */
package com.valrario.soccer.item;

/**
 * Model for groups
 */
public class ItemGroup {


    private String title;

    public ItemGroup(String title) {
        this.title = title;
    }


    public String getTitle() {
        return title;
    }
}
