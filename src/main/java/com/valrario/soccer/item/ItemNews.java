/*
 * Holds one feed's news entries together with the timestamp that requests the next page. A pull to
 * refresh goes through prependData, which drops held entries that the new page repeats. Loading
 * further pages goes through appendData, which adds entries at the end and moves the paging
 * timestamp forward.
 */
package com.valrario.soccer.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A page of news of one feed (type and id, e.g. "competition" and 8) with the timestamp that
 * requests the next, older page; -1 when there is none.
 */
public class ItemNews {

    private String newsType;
    private int newsTypeId;
    private ArrayList<ItemNewsEntry> newsList;
    /**
     * The timestamp for the next, older page, -1 when there is none.
     */
    private long nextRequestTimestamp;

    public ItemNews(String newsType, int newsTypeId, ArrayList<ItemNewsEntry> newsList, long nextRequestTimestamp) {
        this.newsType = newsType;
        this.newsTypeId = newsTypeId;
        this.newsList = newsList;
        this.nextRequestTimestamp = nextRequestTimestamp;
    }

    public String getNewsType() {
        return newsType;
    }

    public int getNewsTypeId() {
        return newsTypeId;
    }

    public ArrayList<ItemNewsEntry> getNewsList() {
        return newsList;
    }

    public long getNextRequestTimestamp() {
        return nextRequestTimestamp;
    }

    /**
     * Puts a newer first page in front of the held entries. Held entries with an id that the new
     * list also has are dropped, so a refreshed article appears once, in its new place. The
     * paging timestamp is kept.
     */
    public void prependData(ArrayList<ItemNewsEntry> newerList) {
        if (newerList == null) {
            return;
        }
        // Duplicate ids within newerList are all kept; only held entries are checked against it.
        HashSet<String> ids = new HashSet<String>();
        for (ItemNewsEntry entry : newerList) {
            ids.add(entry.getId());
        }
        // The result is built in a new list, so the list passed in is not modified. For example,
        // held [a, b, c] and newer [d, a] give [d, a, b, c].
        ArrayList<ItemNewsEntry> merged = new ArrayList<ItemNewsEntry>(newerList);
        if (newsList != null) {
            for (ItemNewsEntry entry : newsList) {
                if (!ids.contains(entry.getId())) {
                    merged.add(entry);
                }
            }
        }
        // The held list is replaced, not changed in place, so a list obtained earlier from
        // getNewsList keeps its old contents.
        newsList = merged;
    }

    /**
     * Adds the next, older page behind the held entries and takes over its paging timestamp.
     */
    public void appendData(ItemNews olderPage) {
        if (olderPage == null) {
            return;
        }
        if (newsList == null) {
            newsList = new ArrayList<ItemNewsEntry>();
        }
        if (olderPage.getNewsList() != null) {
            // No duplicate check is done here, unlike in prependData.
            newsList.addAll(olderPage.getNewsList());
        }
        // Taking the older page's timestamp moves paging forward; -1 from the last page ends it.
        nextRequestTimestamp = olderPage.getNextRequestTimestamp();
    }

    /**
     * The articles that the article pager shows, and the one to open first.
     */
    public static class ItemNewsListParams implements Serializable {

        /**
         * Instances are serialized as a whole; for that, ItemNewsEntry must be Serializable too.
         */
        private static final long serialVersionUID = 1L;

        private ArrayList<ItemNewsEntry> newsList;
        /**
         * Index into newsList of the article opened first.
         */
        private int currentNewsIndex;

        public ItemNewsListParams(ArrayList<ItemNewsEntry> newsList, int currentNewsIndex) {
            this.newsList = newsList;
            this.currentNewsIndex = currentNewsIndex;
        }

        public ArrayList<ItemNewsEntry> getNewsList() {
            return newsList;
        }

        public int getCurrentNewsIndex() {
            return currentNewsIndex;
        }
    }
}
