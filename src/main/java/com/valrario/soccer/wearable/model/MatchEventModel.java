/*
 * Holds one match event read from a Wearable DataMap, with its code, period and team side turned
 * into enum constants in the constructor and exposed through getters only. Unlike the livescores
 * models it does not implement Serializable.
 */
package com.valrario.soccer.wearable.model;

import com.google.android.gms.wearable.DataMap;
import com.valrario.soccer.wearable.common.Event;
import com.valrario.soccer.wearable.common.MatchPeriod;
import com.valrario.soccer.wearable.common.TeamSide;

public class MatchEventModel {

	private String eventId;
	private Event eventCode;
	private String eventName;
	/**
	 * Raw image bytes from the DataMap; the getter returns this same array, so a caller that
	 * changes it changes the model's copy.
	 */
	private byte[] eventImage;
	private MatchPeriod matchPeriod;
	private String teamId;
	private TeamSide teamSide;
	private String personId;
	private int minute;
	private int minuteExtra;
	private String primaryText;
	private String secondaryText;
	private String lastUpdated;
	private String commentaryId;
	private String commentaryText;

	/**
	 * "eventCode", "matchPeriod" and "teamSide" are all required and must be exact constant names,
	 * since each goes straight to Enum.valueOf with no null fallback; absent or unknown values
	 * throw and abort construction. Other keys may be missing, leaving null strings and 0 minutes.
	 */
	public MatchEventModel(DataMap dataMap) {

		eventId = dataMap.getString("eventId");
		eventCode = Event.valueOf(dataMap.getString("eventCode"));
		eventName = dataMap.getString("eventName");
		eventImage = dataMap.getByteArray("eventImage");
		// Unlike LivescoresMatchesModel, an absent period is not mapped to NONE here; it throws
		// NullPointerException.
		matchPeriod = MatchPeriod.valueOf(dataMap.getString("matchPeriod"));
		teamId = dataMap.getString("teamId");
		teamSide = TeamSide.valueOf(dataMap.getString("teamSide"));
		personId = dataMap.getString("personId");
		minute = dataMap.getInt("minute");
		minuteExtra = dataMap.getInt("minuteExtra");
		primaryText = dataMap.getString("primaryText");
		secondaryText = dataMap.getString("secondaryText");
		lastUpdated = dataMap.getString("lastUpdated");
		commentaryId = dataMap.getString("commentaryId");
		commentaryText = dataMap.getString("commentaryText");
	}

	public String getCommentaryId() {
		return commentaryId;
	}

	public String getCommentaryText() {
		return commentaryText;
	}

	public Event getEventCode() {
		return eventCode;
	}

	public String getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public byte[] getEventImage() {
		return eventImage;
	}

	public MatchPeriod getMatchPeriod() {
		return matchPeriod;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public int getMinute() {
		return minute;
	}

	public int getMinuteExtra() {
		return minuteExtra;
	}

	public String getPersonId() {
		return personId;
	}

	public String getPrimaryText() {
		return primaryText;
	}

	public String getSecondaryText() {
		return secondaryText;
	}

	public String getTeamId() {
		return teamId;
	}

	public TeamSide getTeamSide() {
		return teamSide;
	}
}
