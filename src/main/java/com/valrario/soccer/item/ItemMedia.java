/*
 * Holds the editorials of a match for the media tab. The list comes from the constructor and is
 * returned as is.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

/**
 * Media tab data: the editorials (preview, review) that the match has.
 */
public class ItemMedia {

    private ArrayList<ItemEditorials> editorials;

    public ItemMedia(ArrayList<ItemEditorials> editorials) {
        this.editorials = editorials;
    }

    public ArrayList<ItemEditorials> getEditorials() {
        return editorials;
    }
}
