/*
 * Builds news feed selector lists from JSON: parseCompetition for competitions and parseTeam for
 * teams. Each returns null when parsing fails or the list is missing. Otherwise it returns an
 * ItemNewsFeed of id and name entries.
 */
package com.valrario.soccer.loader.parsing;

import android.content.Context;

import com.valrario.soccer.R;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonNewsFeedCompetition;
import com.valrario.soccer.data.json.model.JsonNewsFeedTeam;
import com.valrario.soccer.item.ItemNewsFeed;
import com.valrario.soccer.item.ItemNewsFeed.ItemNewsFeedEntry;

import java.util.ArrayList;
import java.util.Collections;

public class NewsFeedParsingHelper {
	
	public static ItemNewsFeed parseCompetition(Context context, String json) {
		
		JsonNewsFeedCompetition competitionFeedList = GsonManager.fromJson(json, JsonNewsFeedCompetition.class);
		if (competitionFeedList == null || competitionFeedList.newsFeedCompetitions == null) return null;
		
		// sort competition feed list
		Collections.sort(competitionFeedList.newsFeedCompetitions);
		
		// process data
		ArrayList<ItemNewsFeedEntry> feedItems = new ArrayList<ItemNewsFeedEntry>(competitionFeedList.newsFeedCompetitions.size());
		// A first entry with id -1 and the localized news feed label comes before the
		// competitions, so the result has one more entry than the JSON list.
		feedItems.add(new ItemNewsFeedEntry(-1, context.getString(R.string.news_feed)));
		
		for (int i = 0; i < competitionFeedList.newsFeedCompetitions.size(); ++i) {
			feedItems.add(new ItemNewsFeedEntry(competitionFeedList.newsFeedCompetitions.get(i).id, competitionFeedList.newsFeedCompetitions.get(i).name));
		}
		
		
		// return feed
		return new ItemNewsFeed(feedItems);
	}
	
	public static ItemNewsFeed parseTeam(String json) {
		
		JsonNewsFeedTeam teamFeedList = GsonManager.fromJson(json, JsonNewsFeedTeam.class);
		if (teamFeedList == null || teamFeedList.newsFeedTeams == null) return null;
		
		
		// process data
		ArrayList<ItemNewsFeedEntry> feedItems = new ArrayList<ItemNewsFeedEntry>(teamFeedList.newsFeedTeams.size());
		
		// Team entries keep the JSON order and get no leading entry.
		for (int i = 0; i < teamFeedList.newsFeedTeams.size(); ++i) {
			feedItems.add(new ItemNewsFeedEntry(teamFeedList.newsFeedTeams.get(i).id, teamFeedList.newsFeedTeams.get(i).teamName));
		}
		
		
		// return feed
		return new ItemNewsFeed(feedItems);
	}
}
