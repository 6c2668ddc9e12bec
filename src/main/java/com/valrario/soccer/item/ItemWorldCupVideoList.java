/*
 * Wraps one loaded list of video entries; the list is held and handed out by reference, with no
 * copy.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;

public class ItemWorldCupVideoList {

    private ArrayList<ItemVideoEntry> videos;

    public ItemWorldCupVideoList(ArrayList<ItemVideoEntry> videos) {
        this.videos = videos;
    }

    public ArrayList<ItemVideoEntry> getVideos() {
        return videos;
    }
}
