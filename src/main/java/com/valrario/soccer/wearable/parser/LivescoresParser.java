/*
 * Turns lists of Wearable DataMaps into model lists, one model per map in the same order.
 * Competitions built by parseLivescoresModel call getLivescoresMatchesModel from their
 * constructors for their nested matches.
 */
package com.valrario.soccer.wearable.parser;

import com.google.android.gms.wearable.DataMap;
import com.valrario.soccer.wearable.model.LivescoresCompetitionModel;
import com.valrario.soccer.wearable.model.LivescoresMatchesModel;

import java.util.ArrayList;

public class LivescoresParser {

	/**
	 * An empty input gives an empty list; a null input throws, and any map failing its constructor
	 * aborts the whole list.
	 */
	public static ArrayList<LivescoresCompetitionModel> parseLivescoresModel(ArrayList<DataMap> dataMaps) {
		ArrayList<LivescoresCompetitionModel> models = new ArrayList<LivescoresCompetitionModel>();
		for(DataMap dataMap : dataMaps) {
			models.add(new LivescoresCompetitionModel(dataMap));
		}
		return models;
	}

	public static ArrayList<LivescoresMatchesModel> getLivescoresMatchesModel(ArrayList<DataMap> dataMaps) {
		ArrayList<LivescoresMatchesModel> models = new ArrayList<LivescoresMatchesModel>();
		for(DataMap dataMap : dataMaps) {
			models.add(new LivescoresMatchesModel(dataMap));
		}
		return models;
	}
}
