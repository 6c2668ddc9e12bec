/*
 * Orders live-score groups alphabetically by name with String.compareTo.
 */
package com.valrario.soccer.comparator;

import com.valrario.soccer.item.ItemLiveScoresGroup;

import java.util.Comparator;

public class ComparatorLiveScoresAlphabet implements Comparator<ItemLiveScoresGroup> {
	
	@Override
	public int compare(final ItemLiveScoresGroup item1, final ItemLiveScoresGroup item2) {
		int result = 0;
		
		// If either name is null, the pair is treated as equal and keeps its relative order in a
		// stable sort.
		if(item1.name != null && item2.name != null){
			result = item1.name.compareTo(item2.name);
		}
		
		return result;
	}

}
