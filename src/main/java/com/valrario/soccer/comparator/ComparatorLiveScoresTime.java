/*
 * Orders live-score groups by start time and puts groups with no time (-1) last. Equal times are
 * broken by putting groups whose competitionId is in the supplied featured set first, then by
 * name.
 */
package com.valrario.soccer.comparator;

import com.valrario.soccer.item.ItemLiveScoresGroup;

import java.util.Comparator;
import java.util.HashSet;

public class ComparatorLiveScoresTime implements Comparator<ItemLiveScoresGroup> {
	
	/**
	 * Competition ids that get priority on time ties. The set is held by reference, so later
	 * changes made by the caller affect the ordering.
	 */
	private HashSet<Integer> competitionIds;
	
	
	public ComparatorLiveScoresTime(final HashSet<Integer> competitionIds) {
		this.competitionIds = competitionIds;
	}
	
	
	@Override
	public int compare(final ItemLiveScoresGroup item1, final ItemLiveScoresGroup item2) {
		int result = -1;
		
		// Two untimed groups compare by name, or count as equal when either name is null.
		if(item1.startTimestamp == -1 && item2.startTimestamp == -1){
			if(item1.name != null && item2.name != null){
				result = item1.name.compareTo(item2.name);
			} else {
				result = 0;
			}
		} else if(item1.startTimestamp == -1) {
			result = 1;
		} else if(item2.startTimestamp == -1) {
			result = -1;
		} else if(item1.startTimestamp == item2.startTimestamp) {					// 2 groups have the same start time
			boolean item1Featured = competitionIds.contains(item1.competitionId);
			boolean item2Featured = competitionIds.contains(item2.competitionId);
			
			if((item1Featured && item2Featured) || (!item1Featured && !item2Featured)){			// if both are featured or none are featured
				result = item1.name.compareTo(item2.name);										// compare by name
			} else if(item1Featured) {															// if the first competition is featured
				result = -1;
			} else {
				result = 1;
			}
		} else if(item1.startTimestamp < item2.startTimestamp) {
			result = -1;
		} else {
			result = 1;
		}
		
		return result;
	}

	
}
