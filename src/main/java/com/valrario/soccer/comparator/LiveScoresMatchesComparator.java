package com.valrario.soccer.comparator;

import com.valrario.soccer.item.ItemLiveScoresMatch;

import java.util.Comparator;

/**
 * <p>
 * Sorts live score matches by their start timestamp. 
 * Matches with an unknown timestamp (set to -1) are placed at the bottom of the list. 
 * </p>
 */
public class LiveScoresMatchesComparator implements Comparator<Object> {

	/**
	 * This method stands for comparing two live scores matches.
	 * @param first - ItemLiveScoresMatch
	 * @param last - ItemLiveScoresMatch
	 * @return int - An negative integer when first match should appear prior to the last match, positive integer when first should appear after. 
	 * Zero when first match time and last match time are equal.
	 */
	@Override
	public int compare(Object first, Object last) {
		ItemLiveScoresMatch firstMatch = (ItemLiveScoresMatch)first;
		ItemLiveScoresMatch lastMatch = (ItemLiveScoresMatch)last;
		long firstMatchTimestamp = firstMatch.startTimestamp;
		long lastMatchTimestamp = lastMatch.startTimestamp;
		
		int result = 0;
		
		// Two unknown times count as equal, so a stable sort keeps their order.
		if(firstMatchTimestamp == -1L && lastMatchTimestamp == -1L){
			result = 0;
		} else if(firstMatchTimestamp == -1L) {					// unknown timestamp of first match
			// Only the sign matters; negating Integer.MIN_VALUE leaves it negative, so callers
			// must not reverse by negation.
			result = Integer.MAX_VALUE;
		} else if(lastMatchTimestamp == -1L) {					// unknown timestamp of last match
			result = Integer.MIN_VALUE;
		} else if(firstMatchTimestamp != lastMatchTimestamp) {	// both are known and unequal
			if(firstMatchTimestamp > lastMatchTimestamp) {
				result = 1;
			} else {
				result = -1;
			}
		}
		
		return result;
	}
	
}
