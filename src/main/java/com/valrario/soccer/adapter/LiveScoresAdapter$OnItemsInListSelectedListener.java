package com.valrario.soccer.adapter;

import com.valrario.soccer.item.ItemLiveScoresGroup;
import com.valrario.soccer.item.ItemLiveScoresMatch;

public interface LiveScoresAdapter$OnItemsInListSelectedListener {
	/**
	 * The adapter's context must implement this; the constructor throws otherwise.
	 */
	public void onGroupMoreActionSelected(ItemLiveScoresGroup selectedItem);
	public void onMatchMoreActionSelected(ItemLiveScoresMatch selectedMatch);
}
