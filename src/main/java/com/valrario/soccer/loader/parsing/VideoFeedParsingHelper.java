/*
 * Turns a JSON list of competitions into an ItemNewsFeed for a league filter. The list is sorted
 * by its elements' own ordering, an "all leagues" entry with id -1 is placed first, and then one
 * id/name entry is added per competition. It returns null when deserialization yields nothing or
 * the list is missing.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonNewsFeedCompetition;
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.item.ItemNewsFeed.ItemNewsFeedEntry;

import java.util.ArrayList;
import java.util.Collections;

public class VideoFeedParsingHelper {
    public static ItemNewsFeed parseCompetition(Context context, String jsonString) {
        JsonNewsFeedCompetition json = GsonManager.fromJson(jsonString, JsonNewsFeedCompetition.class);
        
        if (json == null || json.newsFeedCompetitions == null) {
            return null;
        }
        
        // The sort reorders the deserialized list in place, and that order carries into the
        // result.
        Collections.sort(json.newsFeedCompetitions);
        ArrayList<ItemNewsFeedEntry> competitions = new ArrayList<ItemNewsFeedEntry>(json.newsFeedCompetitions.size());
        // The id -1 entry always comes first, ahead of every real competition.
        competitions.add(new ItemNewsFeedEntry(-1, context.getString(R.string.all_leagues_str)));
        for (int i = 0; i < json.newsFeedCompetitions.size(); i++) {
            competitions.add(new ItemNewsFeedEntry(json.newsFeedCompetitions.get(i).id, json.newsFeedCompetitions.get(i).name));
        }
        
        return new ItemNewsFeed(competitions);
    }
}
