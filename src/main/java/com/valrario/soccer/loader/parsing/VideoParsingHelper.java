/*
 * Maps a JSON video page into an ItemVideo. Each entry's published time goes through
 * ParsingHelper.parseTimestamp, a null title or description becomes an empty string, and
 * RequestUrls builds the playback and thumbnail URLs from the media prefix and image fields. The
 * video type, type id and next-request value are passed through unchanged for the caller.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonVideo;
import com.valrario.soccer.data.json.model.JsonVideoEntry;
import com.valrario.soccer.item.ItemVideo;
import com.valrario.soccer.item.ItemVideoEntry;

import java.util.ArrayList;

public class VideoParsingHelper {
    public static ItemVideo parse(String jsonString) {
        JsonVideo json = GsonManager.fromJson(jsonString, JsonVideo.class);
        if (json == null) {
            return null;
        }
        
        // A missing video list counts as zero entries, so the result holds an empty list rather
        // than null. Only a null payload returns null.
        int videoEntriesSize = json.getVideoList() == null ? 0 : json.getVideoList().size();
        ArrayList<ItemVideoEntry> videoList = new ArrayList<ItemVideoEntry>(videoEntriesSize);
        for (int i = 0; i < videoEntriesSize; i++) {
            JsonVideoEntry videoEntry = json.getVideoList().get(i);
            long timestamp = ParsingHelper.parseTimestamp(videoEntry.getPublishedTimestamp());
            String title = videoEntry.getTitle() == null ? "" : videoEntry.getTitle();
            String description = videoEntry.getDescription() == null ? "" : videoEntry.getDescription();
            // The media prefix and image go to RequestUrls' general video builders; the World Cup
            // parser uses different builders for the same entry type.
            String videoUrl = RequestUrls.getVideoUrl(videoEntry.getMediaPrefix());
            String imageVideoUrl = RequestUrls.getImageVideoUrl(videoEntry.getImage());
            ItemVideoEntry videoEntryItem = new ItemVideoEntry(videoEntry.getId(), title, description, videoUrl, imageVideoUrl, videoEntry.getDuration(), timestamp);
            videoList.add(videoEntryItem);
        }
        
        // The next-request value from the payload is handed on, leaving any follow-up request to
        // the caller.
        return new ItemVideo(json.getVideoType(), json.getVideoTypeId(), videoList, json.getNextRequest());
    }
}
