/*
 * Read-only pair of a type string and its data string for one editorial entry; both are set once
 * in the constructor.
 */
package com.valrario.soccer.item;

/**
 * Model for Editorials items
 */
public class ItemEditorials {

    private String type;
    private String data;

    public ItemEditorials(String type, String data) {
        this.type = type;
        this.data = data;
    }


    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
