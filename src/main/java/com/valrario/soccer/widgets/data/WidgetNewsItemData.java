/*
 * Mutable holder for one news entry: an id, headline, teaser, image URL, publish time and two int
 * position fields, each read and written through a plain getter and setter with no checks or
 * conversion. Fields never set stay null for the strings and zero for the numbers.
 */
package com.valrario.soccer.widgets.data;

public class WidgetNewsItemData {

    private String id;
    private String headline;
    private String teaser;
    private String imageUrl;
    private long publishTimestamp;
    /**
     * index and count are stored independently, so nothing here keeps index below count or either
     * of them non-negative.
     */
    private int index;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getPublishTimestamp() {
        return publishTimestamp;
    }

    public void setPublishTimestamp(long publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
