/*
 * Builds a list video entry on the inherited public fields of ItemWorldCupVideo, so a list entry
 * can start the detail screen directly. It adds the duration text and publishing time that only
 * list entries carry.
 */
package com.valrario.soccer.item;

/**
 * One video of a list: id, title, description, the video and image URLs, the duration text and
 * the publishing time in milliseconds (-1 when unknown). The video id is the entry id.
 */
public class ItemVideoEntry extends ItemWorldCupVideo {

    private String duration;
    private long publishedTimestamp;

    public ItemVideoEntry(String id, String title, String description, String videoUrl, String imageUrl, String duration, long publishedTimestamp) {
        this.id = id;
        this.videoId = id;
        this.title = title;
        this.description = description;
        // The video and image URLs go into the inherited url and imgPath fields.
        this.url = videoUrl;
        this.imgPath = imageUrl;
        this.duration = duration;
        this.publishedTimestamp = publishedTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imgPath;
    }

    public long getPublishedTimestamp() {
        return publishedTimestamp;
    }
}
