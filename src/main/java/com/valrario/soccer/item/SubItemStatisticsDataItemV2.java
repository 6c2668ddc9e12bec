/*
 * Holds one team statistics row with resHeaderDescId, a team index and integer totals for matches,
 * itemA, itemB, draw, goals, scoresA, scoresB and cleanSheet. The shorter constructor chains to
 * the full one.
 */
package com.valrario.soccer.item;

public class SubItemStatisticsDataItemV2 {
	
	public int resHeaderDescId;
	public int teamIndex;
	public int matchPlay;
	public int itemA;
	public int itemB;
	public int draw;
	public int goalScores;
	public int scoresA;
	public int scoresB;
	public int cleanSheet;
	
	
	public SubItemStatisticsDataItemV2(int resHeaderDescId, 
									int teamIndex, 
									int matchPlay, 
									int itemA, 
									int itemB, 
									int draw, 
									int goalScores, 
									int scoresA,
									int scoresB,
									int cleanSheet) {
		this.resHeaderDescId = resHeaderDescId;
		this.teamIndex = teamIndex;
		this.matchPlay = matchPlay;
		this.itemA = itemA;
		this.itemB = itemB;
		this.draw = draw;
		this.goalScores = goalScores;
		this.scoresA = scoresA;
		this.scoresB = scoresB;
		this.cleanSheet = cleanSheet;
	}
	
	/**
	 * Fixes cleanSheet at 0, which cannot be told apart from a genuine count of zero.
	 */
	public SubItemStatisticsDataItemV2(int resHeaderDescId, 
									int teamIndex, 
									int matchPlay, 
									int itemA, 
									int itemB, 
									int draw, 
									int goalScores, 
									int scoresA,
									int scoresB) {
		this(resHeaderDescId, teamIndex, matchPlay, itemA, itemB, draw, goalScores, scoresA, scoresB, 0);
	}
	
}
