/*
 * Two independent parsers handle World Cup videos: one maps category JSON to id/name entries, and
 * the other maps a video list to ItemVideoEntry items. Both deserialize through GsonManager and
 * return null when the payload or its list is null. The video parser builds entries like
 * VideoParsingHelper does, with null text fields becoming empty and parseTimestamp supplying the
 * time, but it uses the World Cup URL builders from RequestUrls. Unlike VideoParsingHelper, a
 * missing list here gives null, not an empty result.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonVideoEntry;
import com.valrario.soccer.data.json.model.JsonWorldCupVideoCategory;
import com.valrario.soccer.data.json.model.JsonWorldCupVideoCategory.JsonWorldCupVideoCategoryEntry;
import com.valrario.soccer.data.json.model.JsonWorldCupVideoList;
import com.valrario.soccer.item.ItemVideoEntry;
import com.valrario.soccer.item.ItemWorldCupVideoCategory;
import com.valrario.soccer.item.ItemWorldCupVideoCategory.ItemWorldCupVideoCategoryEntry;
import com.valrario.soccer.item.ItemWorldCupVideoList;

import java.util.ArrayList;

public class WorldCupParsingHelper {
    public static ItemWorldCupVideoCategory parseVideoCategory(String jsonString) {
        JsonWorldCupVideoCategory json = GsonManager.fromJson(jsonString, JsonWorldCupVideoCategory.class);
        if (json == null || json.getCategories() == null) {
            return null;
        }
        
        ArrayList<JsonWorldCupVideoCategoryEntry> categoryEntries = json.getCategories();
        // An empty category list yields an ItemWorldCupVideoCategory with no entries rather than
        // null.
        ArrayList<ItemWorldCupVideoCategoryEntry> categoryList = new ArrayList<ItemWorldCupVideoCategory.ItemWorldCupVideoCategoryEntry>(categoryEntries.size());
        for (int i = 0; i < categoryEntries.size(); i++) {
            String name = categoryEntries.get(i).getName();
            // Category names are passed through as they are, so a null name stays null, unlike
            // video titles.
            ItemWorldCupVideoCategoryEntry item = new ItemWorldCupVideoCategoryEntry(categoryEntries.get(i).getId(), name);
            categoryList.add(item);
        }
        
        return new ItemWorldCupVideoCategory(categoryList);
    }
    
    public static ItemWorldCupVideoList parseVideoList(String jsonString) {
        JsonWorldCupVideoList json = GsonManager.fromJson(jsonString, JsonWorldCupVideoList.class);
        // A null video list returns null here, whereas VideoParsingHelper treats the same case as
        // an empty list.
        if (json == null || json.getVideos() == null) {
            return null;
        }
        
        ArrayList<JsonVideoEntry> videoListEntries = json.getVideos();
        ArrayList<ItemVideoEntry> videoList = new ArrayList<ItemVideoEntry>(videoListEntries.size());
        for (int i = 0; i < videoListEntries.size(); i++) {
            JsonVideoEntry videoEntry = videoListEntries.get(i);
            String title = videoEntry.getTitle() == null ? "" : videoEntry.getTitle();
            String description = videoEntry.getDescription() == null ? "" : videoEntry.getDescription();
            // Both URLs come from the World Cup builders in RequestUrls, so these entries point
            // elsewhere than those from VideoParsingHelper.
            String videoUrl = RequestUrls.getWorldCupVideo(videoEntry.getMediaPrefix());
            String imageUrl = RequestUrls.getWorldCupVideoImage(videoEntry.getImage());
            long timestamp = ParsingHelper.parseTimestamp(videoEntry.getPublishedTimestamp());
            ItemVideoEntry videoEntryItem = new ItemVideoEntry(videoEntry.getId(), title, description, videoUrl, imageUrl, videoEntry.getDuration(), timestamp);
            videoList.add(videoEntryItem);
        }
        
        return new ItemWorldCupVideoList(videoList);
    }
}
