/*
 * Holds four feed settings: a feed type as both a string and an int id, a feed name and an update
 * interval. The constructor sets all four at once, and each can later be replaced through its
 * setter without checks, so the string type and its numeric id can fall out of step.
 */
package com.valrario.soccer.widgets.data;

public class WidgetNewsSettings {

    private String feedType;
    private int feedTypeId;
    private String feedName;
    private long updateInterval;

    public WidgetNewsSettings(String feedType, int feedTypeId, String feedName, long updateInterval) {
        this.feedType = feedType;
        this.feedTypeId = feedTypeId;
        this.feedName = feedName;
        this.updateInterval = updateInterval;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public int getFeedTypeId() {
        return feedTypeId;
    }

    public void setFeedTypeId(int feedTypeId) {
        this.feedTypeId = feedTypeId;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public long getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }
}
