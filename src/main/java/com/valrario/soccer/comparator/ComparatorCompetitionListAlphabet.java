/*
 * Sorts competition list items by compName using case-sensitive String.compareTo, so uppercase
 * names precede lowercase ones.
 */
package com.valrario.soccer.comparator;

import com.valrario.soccer.item.ItemCompetitionListComp;

import java.util.Comparator;

public class ComparatorCompetitionListAlphabet implements Comparator<ItemCompetitionListComp> {
	
	@Override
	public int compare(ItemCompetitionListComp competition1, ItemCompetitionListComp competition2) {
		return competition1.compName.compareTo(competition2.compName);
	}

}
