/*
 * Holds one competition's livescores data, read from a Wearable DataMap in the constructor and
 * exposed only through getters, so values are fixed after construction. The constructor reads
 * fixed string keys and hands the nested "matches" DataMap list to LivescoresParser, which builds
 * one LivescoresMatchesModel per entry, so each competition carries its own matches.
 */
package com.valrario.soccer.wearable.model;

import com.google.android.gms.wearable.DataMap;
import com.valrario.soccer.wearable.parser.LivescoresParser;

import java.io.Serializable;
import java.util.ArrayList;

public class LivescoresCompetitionModel implements Serializable {

	private String mCompetitionId;

	private String mCompetitionName;

	private String mCompetitionImage;

	private int mDisplayOrder;

	private String mAreaId;

	private String mAreaName;

	private String mSeasonId;

	private String mSeasonName;

	private boolean mTableAvailable;

	/**
	 * Matches keep the order of the "matches" list in the DataMap.
	 */
	private ArrayList<LivescoresMatchesModel> mMatches;

	/**
	 * Key names must match those the sender writes; a missing string key yields null, a missing
	 * int 0 and a missing boolean false.
	 */
	public LivescoresCompetitionModel(DataMap dataMap) {
		mCompetitionId = dataMap.getString("competitionId");
		mCompetitionName = dataMap.getString("competitionName");
		mCompetitionImage = dataMap.getString("competitionImage");
		mDisplayOrder = dataMap.getInt("displayOrder");
		mAreaId = dataMap.getString("areaId");
		mAreaName = dataMap.getString("areaName");
		mSeasonId = dataMap.getString("seasonId");
		mSeasonName = dataMap.getString("seasonName");
		mTableAvailable = dataMap.getBoolean("isTableAvailable");
		// The parser loops over this list directly, so the sender must include a "matches" list;
		// an empty list gives a competition with no matches.
		mMatches = LivescoresParser.getLivescoresMatchesModel(dataMap.getDataMapArrayList("matches"));
	}

	public String getAreaId() {
		return mAreaId;
	}

	public String getAreaName() {
		return mAreaName;
	}

	public String getCompetitionId() {
		return mCompetitionId;
	}

	public String getCompetitionImage() {
		return mCompetitionImage;
	}

	public String getCompetitionName() {
		return mCompetitionName;
	}

	public int getDisplayOrder() {
		return mDisplayOrder;
	}

	public ArrayList<LivescoresMatchesModel> getMatches() {
		return mMatches;
	}

	public String getSeasonId() {
		return mSeasonId;
	}

	public String getSeasonName() {
		return mSeasonName;
	}

	public boolean isTableAvailable() {
		return mTableAvailable;
	}
}
