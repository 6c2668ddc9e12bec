/*
 * Holds one match's livescores state, read from a Wearable DataMap in the constructor and exposed
 * read-only through getters. Team fields come in A and B pairs, with scoreA and scoreB following
 * the same sides. Status and period are turned from strings into enum constants while reading, so
 * a bad value fails construction rather than surfacing later.
 */
package com.valrario.soccer.wearable.model;

import com.google.android.gms.wearable.DataMap;
import com.valrario.soccer.wearable.common.MatchPeriod;
import com.valrario.soccer.wearable.common.MatchStatus;

import java.io.Serializable;

public class LivescoresMatchesModel implements Serializable {

	private String mMatchId;

	private String mTeamIdA;

	private String mTeamNameA;

	private String mTeamImageA;

	private String mTeamIdB;

	private String mTeamNameB;

	private String mTeamImageB;

	private String mRoundId;

	private String mRoundName;

	private String mGroupId;

	private String mGroupName;

	/**
	 * Set by Enum.valueOf, so it is always a declared MatchStatus constant once the object exists.
	 */
	private MatchStatus mStatus;

	private int mMinute;

	private int mMinuteExtra;

	private int mScoreA;

	private int mScoreB;

	/**
	 * Copied unchanged from the "isCoverageScore" key; false when that key is absent.
	 */
	private boolean mIsCoverageScore;

	private long mStartTimestamp;

	private String mStartTimeText;

	private boolean mIsUnknownStartTime;

	private String mMatchTimeText;

	private MatchPeriod mPeriod;

	/**
	 * Missing string keys leave fields null and missing numbers leave them 0; only "period" gets
	 * an explicit fallback.
	 */
	public LivescoresMatchesModel(DataMap dataMap) {
		mMatchId = dataMap.getString("matchId");
		mTeamIdA = dataMap.getString("teamAId");
		mTeamNameA = dataMap.getString("teamAName");
		mTeamImageA = dataMap.getString("teamAImage");
		mTeamIdB = dataMap.getString("teamBId");
		mTeamNameB = dataMap.getString("teamBName");
		mTeamImageB = dataMap.getString("teamBImage");
		mRoundId = dataMap.getString("roundId");
		mRoundName = dataMap.getString("roundName");
		mGroupId = dataMap.getString("groupId");
		mGroupName = dataMap.getString("groupName");
		// The "status" string must be exactly a MatchStatus constant name: an unknown name throws
		// IllegalArgumentException and an absent key throws NullPointerException, aborting the
		// whole parse.
		mStatus = MatchStatus.valueOf(dataMap.getString("status"));
		mMinute = dataMap.getInt("minute");
		mMinuteExtra = dataMap.getInt("minuteExtra");
		mScoreA = dataMap.getInt("scoreA");
		mScoreB = dataMap.getInt("scoreB");
		mIsCoverageScore = dataMap.getBoolean("isCoverageScore");
		mStartTimestamp = dataMap.getLong("startTimestamp");
		mStartTimeText = dataMap.getString("startTimeText");
		mIsUnknownStartTime = dataMap.getBoolean("isUnknownStartTime");
		mMatchTimeText = dataMap.getString("matchTimeText");
		// An absent "period" key gives MatchPeriod.NONE, because valueOf(NONE.name()) returns NONE
		// itself; a present value must be an exact constant name, so "NONE" also gives NONE but an
		// unknown string throws IllegalArgumentException.
		String period = dataMap.getString("period");
		mPeriod = period == null ? MatchPeriod.valueOf(MatchPeriod.NONE.name()) : MatchPeriod.valueOf(period);
	}

	public String getGroupId() {
		return mGroupId;
	}

	public String getGroupName() {
		return mGroupName;
	}

	public boolean isCoverageScore() {
		return mIsCoverageScore;
	}

	public String getMatchId() {
		return mMatchId;
	}

	public int getMinute() {
		return mMinute;
	}

	public int getMinuteExtra() {
		return mMinuteExtra;
	}

	public String getRoundId() {
		return mRoundId;
	}

	public String getRoundName() {
		return mRoundName;
	}

	public int getScoreA() {
		return mScoreA;
	}

	public int getScoreB() {
		return mScoreB;
	}

	public long getStartTimestamp() {
		return mStartTimestamp;
	}

	public String getStartTimeText() {
		return mStartTimeText;
	}

	public MatchStatus getStatus() {
		return mStatus;
	}

	public String getTeamIdA() {
		return mTeamIdA;
	}

	public String getTeamIdB() {
		return mTeamIdB;
	}

	public String getTeamImageA() {
		return mTeamImageA;
	}

	public String getTeamImageB() {
		return mTeamImageB;
	}

	public String getTeamNameA() {
		return mTeamNameA;
	}

	public String getTeamNameB() {
		return mTeamNameB;
	}

	public boolean isUnknownStartTime() {
		return mIsUnknownStartTime;
	}

	public MatchPeriod getPeriod() {
		return mPeriod;
	}

	public String getMatchTimeText() {
		return mMatchTimeText;
	}
}
