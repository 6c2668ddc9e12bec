/*
 * Holds one row of team statistics: resHeaderDescId for the heading, a team index, and integer
 * totals for matchPlay, itemA, itemB, draw, goals, two score columns and clean sheets. The
 * nine-argument constructor chains to the full one.
 */
package com.valrario.soccer.item;

public class SubItemStatisticsDataItem {
	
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
	
	
	public SubItemStatisticsDataItem(int resHeaderDescId, 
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
	 * Passes cleanSheet as 0, so rows built this way look the same as rows with a real zero
	 * clean-sheet count.
	 */
	public SubItemStatisticsDataItem(int resHeaderDescId, 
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
