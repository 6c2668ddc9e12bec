/*
 * Turns one news article JSON into an ItemNewsDetailed, replacing missing text fields with empty
 * strings and building the image URL for the preferred download width. Returns null when parsing
 * fails.
 */
package com.valrario.soccer.loader.parsing;

import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.data.json.GsonManager;
import com.valrario.soccer.data.json.model.JsonNewsDetailed;
import com.valrario.soccer.helper.NewsImageLoaderHelper;
import com.valrario.soccer.item.ItemNewsDetailed;

public class NewsDetailedParsingHelper {
	
	public static ItemNewsDetailed parse(String jsonDetailed) {
		
		JsonNewsDetailed jsonItem = GsonManager.fromJson(jsonDetailed, JsonNewsDetailed.class);
		if (jsonItem == null) return null;
		
		// get preferred image size
		final int preferredSize = NewsImageLoaderHelper.getPreferDownloadWidth();
		
		
		// parse data
		final long time = ParsingHelper.parseTimestamp(jsonItem.publishedTimestamp);
		final String headline = jsonItem.headline == null ? "" : jsonItem.headline;
		final String teaser = jsonItem.teaser == null ? "" : jsonItem.teaser;
		final String body = jsonItem.body == null ? "" : jsonItem.body;
		final String language = jsonItem.language == null ? "" : jsonItem.language;
		// Both image fields and the preferred width go to RequestUrls, which builds the URL stored
		// on the item.
		final String imageUrl = RequestUrls.getImageNewsUrl(jsonItem.imageS3, jsonItem.imageFallback, preferredSize);
		
		return new ItemNewsDetailed(jsonItem.id, time, headline, teaser, body, language, imageUrl);
	}
}
