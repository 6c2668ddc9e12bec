/*
 * Maps text values from match JSON onto enums for winner, status and period, and picks which side
 * to mark as the winner. Each mapping compares case-insensitively and falls back to a default,
 * NONE or FIXTURE, for text it does not recognise.
 */
package com.valrario.soccer.loader.parsing;

import android.text.TextUtils;

public class MatchParsingHelper {
	
	// match status
	public enum MatchWinner { NONE, TEAM_A, TEAM_B, DRAW };
	public enum MatchStatus { FIXTURE, PLAYING, PLAYED, POSTPONED, SUSPENDED, CANCELLED };
	public enum MatchPeriod { NONE, FIRST_HALF, SECOND_HALF, HALF_TIME, EXTRA_TIME_FIRST, EXTRA_TIME_SECOND, EXTRA_TIME_BREAK, PENALTY_SHOOTOUT, FULL_TIME };
	
	
	/**
	 * A second leg with a TEAM_A or TEAM_B aggregate result uses that result. Otherwise winner is
	 * used only when the match went to penalties, and everything else gives NONE.
	 */
	public static MatchWinner getWinnerIndicator(MatchWinner winner, MatchWinner aggrWinner, boolean isSecondLeg, boolean isPenalty) {
		
		MatchWinner winnerIndicator = MatchWinner.NONE;
		// For a second leg with aggrWinner TEAM_B, the result is TEAM_B even when winner is
		// TEAM_A. A DRAW or NONE aggregate falls through to the penalty check. A match without
		// penalties gives NONE even when winner is TEAM_A.
		if (isSecondLeg && (aggrWinner == MatchParsingHelper.MatchWinner.TEAM_A || aggrWinner == MatchParsingHelper.MatchWinner.TEAM_B)) {
			winnerIndicator = aggrWinner;
		} else {
			if (isPenalty) {
				winnerIndicator = winner;
			}
		}
		
		
		return winnerIndicator;
	}
	
	public static MatchWinner getWinner(String winner) {
		// "team_a" and "TEAM_A" both give TEAM_A; any unlisted text gives NONE.
		if (winner.equalsIgnoreCase("team_A") == true)
			return MatchWinner.TEAM_A;
		else if (winner.equalsIgnoreCase("team_B") == true)
			return MatchWinner.TEAM_B;
		else if (winner.equalsIgnoreCase("draw") == true)
			return MatchWinner.DRAW;
		
		return MatchWinner.NONE;
	}
	
	public static MatchWinner getAggrWinner(String winnerAggr, String nameA, String nameB) {
		
		MatchWinner aggrWinner = MatchWinner.NONE;
		// The aggregate winner arrives as a team name and is compared with both names. nameA is
		// checked first, so equal names give TEAM_A.
		if (winnerAggr.equalsIgnoreCase(nameA) == true)
			aggrWinner = MatchWinner.TEAM_A;
		else if (winnerAggr.equalsIgnoreCase(nameB) == true)
			aggrWinner = MatchWinner.TEAM_B;
		
		return aggrWinner;
	}
	
	public static MatchStatus getStatus(String status) {
		
		MatchStatus statusEnum = MatchStatus.FIXTURE;
		// TextUtils.isEmpty covers both null and "", and each gives FIXTURE, as does any unlisted
		// status.
		if (!TextUtils.isEmpty(status)) {
			if (status.equalsIgnoreCase("Fixture") == true)
				statusEnum = MatchStatus.FIXTURE;
			else if (status.equalsIgnoreCase("Playing") == true)
				statusEnum = MatchStatus.PLAYING;
			else if (status.equalsIgnoreCase("Played") == true)
				statusEnum = MatchStatus.PLAYED;
			else if (status.equalsIgnoreCase("Postponed") == true)
				statusEnum = MatchStatus.POSTPONED;
			else if (status.equalsIgnoreCase("Cancelled") == true)
				statusEnum = MatchStatus.CANCELLED;
			else if (status.equalsIgnoreCase("Suspended") == true)
				statusEnum = MatchStatus.SUSPENDED;
		}
		
		return statusEnum;
	}
	
	
	public static MatchPeriod getPeriod(String period) {
		
		MatchPeriod periodEnum = MatchPeriod.NONE;
		
		// A null, empty or unlisted period code gives NONE.
		if (!TextUtils.isEmpty(period)) {	
			if (period.equalsIgnoreCase("1H") == true)
				periodEnum = MatchPeriod.FIRST_HALF;
			else if (period.equalsIgnoreCase("2H") == true)
				periodEnum = MatchPeriod.SECOND_HALF;
			else if (period.equalsIgnoreCase("HT") == true)
				periodEnum = MatchPeriod.HALF_TIME;
			else if (period.equalsIgnoreCase("E1") == true)
				periodEnum = MatchPeriod.EXTRA_TIME_FIRST;
			else if (period.equalsIgnoreCase("E2") == true)
				periodEnum = MatchPeriod.EXTRA_TIME_SECOND;
			else if (period.equalsIgnoreCase("EH") == true)
				periodEnum = MatchPeriod.EXTRA_TIME_BREAK;
			else if (period.equalsIgnoreCase("PS") == true)
				periodEnum = MatchPeriod.PENALTY_SHOOTOUT;
			else if (period.equalsIgnoreCase("FT") == true)
				periodEnum = MatchPeriod.FULL_TIME;
		}
	
		return periodEnum;
	}
}
