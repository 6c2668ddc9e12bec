/*
 * Checks that the FIFA ranking screen, once the first load is done, shows each team as rank, name
 * and points, with points to two decimals.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

public class FifaRankingTest extends AppTestCase {

	/** FIFA ranking from the drawer: the stand-in's national teams by rank, with their points. */
	@Test
	public void rankingListsTheTeamsByRank() {
		completeFirstLoad();
		ListView list = (ListView) start(FifaRankingActivity.class).get().findViewById(R.id.league_table_listview);
		// Each row adds three strings in turn, so the list reads as rank, name, points for four
		// teams.
		assertEquals(Arrays.asList("1", "Brazil", "1834.50", "4", "England", "1730.25", "18", "Japan", "1620.00",
				"112", "Thailand", "1190.75"), texts(list));
	}
}
