/*
 * Keeps the growing video list of one feed while it is paged. The constructor holds the first
 * page, prependData puts a newer first page in front, and appendData adds the next older page
 * behind and moves nextRequestTimestamp on to that page's value. prependData replaces the list
 * object, so callers read getVideoList again after a merge.
 */
package com.valrario.soccer.item;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A page of videos of one feed (type and id) with the timestamp that requests the next, older
 * page; -1 when there is none.
 */
public class ItemVideo {

    private String videoType;
    private int videoTypeId;
    private ArrayList<ItemVideoEntry> videoList;
    private long nextRequestTimestamp;

    public ItemVideo(String videoType, int videoTypeId, ArrayList<ItemVideoEntry> videoList, long nextRequestTimestamp) {
        this.videoType = videoType;
        this.videoTypeId = videoTypeId;
        this.videoList = videoList;
        this.nextRequestTimestamp = nextRequestTimestamp;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getVideoTypeId() {
        return videoTypeId;
    }

    public ArrayList<ItemVideoEntry> getVideoList() {
        return videoList;
    }

    public long getNextRequestTimestamp() {
        return nextRequestTimestamp;
    }

    /**
     * Puts a newer first page in front of the held videos. Held videos with an id that the new
     * list also has are dropped. The paging timestamp is kept.
     */
    public void prependData(ArrayList<ItemVideoEntry> newerList) {
        if (newerList == null) {
            return;
        }
        // Ids of the new page. Held entries with one of these ids are dropped, while duplicates
        // inside the new page itself all stay.
        HashSet<String> ids = new HashSet<String>();
        for (ItemVideoEntry entry : newerList) {
            ids.add(entry.id);
        }
        // Example: held [a, b, c] and newer [d, a] give [d, a, b, c].
        ArrayList<ItemVideoEntry> merged = new ArrayList<ItemVideoEntry>(newerList);
        if (videoList != null) {
            for (ItemVideoEntry entry : videoList) {
                if (!ids.contains(entry.id)) {
                    merged.add(entry);
                }
            }
        }
        videoList = merged;
    }

    /**
     * Adds the next, older page behind the held videos and takes over its paging timestamp.
     */
    public void appendData(ItemVideo olderPage) {
        if (olderPage == null) {
            return;
        }
        if (videoList == null) {
            videoList = new ArrayList<ItemVideoEntry>();
        }
        if (olderPage.getVideoList() != null) {
            // Added as they come, without the id check of prependData.
            videoList.addAll(olderPage.getVideoList());
        }
        // Taken even when it is -1, which ends the paging.
        nextRequestTimestamp = olderPage.getNextRequestTimestamp();
    }
}
