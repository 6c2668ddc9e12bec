/*
 * Builds one MatchEventModel per DataMap in list order; an empty input gives an empty list, and
 * any event failing its enum parse aborts all.
 */
package com.valrario.soccer.wearable.parser;

import com.google.android.gms.wearable.DataMap;
import com.valrario.soccer.wearable.model.MatchEventModel;

import java.util.ArrayList;

public class MatchEventParser {

	public static ArrayList<MatchEventModel> parseMatchEventModel(ArrayList<DataMap> dataMaps) {
		ArrayList<MatchEventModel> models = new ArrayList<MatchEventModel>();
		for(DataMap dataMap : dataMaps) {
			models.add(new MatchEventModel(dataMap));
		}
		return models;
	}
}
