/*
 * An immutable label and value pair for display rows. The optional clickable id tells the view
 * which link the value opens, with -1 meaning the value is plain text.
 */
package com.valrario.soccer.item;

/**
 * A label and its value. The clickable id tells which link the value opens, -1 for none.
 */
public class ItemKeyValue {

    private String key;
    private String value;
    private int clickableId;

    public ItemKeyValue(String key, String value) {
        // A two-argument row is never clickable.
        this(key, value, -1);
    }

    public ItemKeyValue(String key, String value, int clickableId) {
        this.key = key;
        this.value = value;
        this.clickableId = clickableId;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getClickableId() {
        return clickableId;
    }
}
