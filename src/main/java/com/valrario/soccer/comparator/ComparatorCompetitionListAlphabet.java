package com.valrario.soccer.comparator;

import com.valrario.soccer.item.ItemCompetitionListComp;

import java.util.Comparator;

public class ComparatorCompetitionListAlphabet implements Comparator<ItemCompetitionListComp> {
	
	@Override
	public int compare(ItemCompetitionListComp liveScoresItem1, ItemCompetitionListComp liveScoresItem2) {
		// Case-sensitive order by compName; a null compName on the first item throws
		// NullPointerException.
		return liveScoresItem1.compName.compareTo(liveScoresItem2.compName);
	}

}
