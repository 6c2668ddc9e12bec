/*
 * Turns a news JSON response into an ItemNews for the news lists. Each JSON entry becomes one
 * ItemNewsEntry in response order, with its text fields defaulted and an image URL chosen for the
 * loader's preferred width. The paging fields are copied across unchanged so the next page can be
 * requested.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonNews;
import com.valrario.soccer.data.json.model.JsonNews.JsonNewsEntry;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.item.ItemNews;
import com.valrario.soccer.item.ItemNewsEntry;

import java.util.ArrayList;

public class NewsParsingHelper {

    /**
     * Returns null when the JSON does not parse. A missing news list gives an empty one. Null
     * headline and teaser become "", and a missing short headline falls back to the headline.
     * Type, type id and next-request value are passed through for paging.
     */
    public static ItemNews parse(String jsonString) {
        JsonNews json = GsonManager.fromJson(jsonString, JsonNews.class);
        if (json == null) {
            return null;
        }

        // The image URL is requested for the width preferred by the image loader.
        final int preferredSize = NewsImageLoaderHelper.getPreferDownloadWidth();

        // A null list counts as zero entries, so the loop is skipped and the result holds an
        // empty, non-null list.
        int newsSize = json.newsList == null ? 0 : json.newsList.size();
        // The list is sized to the entry count, so it never has to grow while being filled.
        ArrayList<ItemNewsEntry> newsList = new ArrayList<ItemNewsEntry>(newsSize);
        for (int i = 0; i < newsSize; i++) {
            JsonNewsEntry jsonEntry = json.newsList.get(i);
            // A missing publish time becomes -1, which ItemNewsEntry receives as its timestamp.
            long timestamp = ParsingHelper.parseTimestamp(jsonEntry.publishedTimestamp);
            String headline = jsonEntry.headline == null ? "" : jsonEntry.headline;
            // For example, with headline "Cup final" and no short headline, both fields read "Cup
            // final"; with no headline at all, both are "".
            String shortHeadline = jsonEntry.shortHeadline == null ? headline : jsonEntry.shortHeadline;
            String teaser = jsonEntry.teaser == null ? "" : jsonEntry.teaser;
            // One preferred width is read before the loop and used for every entry, so all images
            // in a page share one size.
            String imageUrl = RequestUrls.getImageNewsUrl(jsonEntry.imageS3, jsonEntry.imageFallback, preferredSize);
            newsList.add(new ItemNewsEntry(jsonEntry.id, shortHeadline, headline, teaser, imageUrl, timestamp));
        }

        return new ItemNews(json.newsType, json.newsTypeId, newsList, json.nextRequest);
    }
}
