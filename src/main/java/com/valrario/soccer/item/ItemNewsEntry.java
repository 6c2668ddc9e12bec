/*
 * Read-only article record. Every field is set once in the constructor and only read through
 * getters, so an entry handed from page to page cannot change on the way.
 */
package com.valrario.soccer.item;

import java.io.Serializable;

/**
 * One news article as listed. It is passed to the article pages as a Serializable extra.
 */
public class ItemNewsEntry implements Serializable {

    /**
     * Fixed at 1 for this class and for ItemNewsDetailed. Adding or removing fields changes the
     * serialized form, so the writer and the reader of the extra must be kept in step.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String shortHeadline;
    private String headline;
    private String teaser;
    private String imageUrl;
    /**
     * Milliseconds, -1 when unknown.
     */
    private long publishedTimestamp;

    /**
     * Arguments follow the field order, with the timestamp last. Both headlines are Strings, so
     * swapping them compiles without error.
     */
    public ItemNewsEntry(String id, String shortHeadline, String headline, String teaser, String imageUrl, long publishedTimestamp) {
        this.id = id;
        this.shortHeadline = shortHeadline;
        this.headline = headline;
        this.teaser = teaser;
        this.imageUrl = imageUrl;
        this.publishedTimestamp = publishedTimestamp;
    }

    public String getId() {
        return id;
    }

    public String getShortHeadline() {
        return shortHeadline;
    }

    public String getHeadline() {
        return headline;
    }

    public String getTeaser() {
        return teaser;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getPublishedTimestamp() {
        return publishedTimestamp;
    }
}
