/*
 * Opens the person screen the way a squad tap does, with a person id, competition 8 and a player
 * flag. The header and pages are checked against the server's data for persons 1003 and 1009.
 * rows() flattens the texts of every non-null adapter item, and after() reads the text that
 * follows a label, so info and statistics are checked as label–value pairs. The player test also
 * switches the competition spinner, and a separate test swipes to transfers and compares the tab
 * backgrounds.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The person screen opened as a squad tap opens it: a player's header, info, career statistics per
 * competition and transfers; a coach gets the info tab alone.
 */
public class PersonActivityTest extends AppTestCase {

	// pages of a player, in the order the screen lists them
	private static final int INFO = 0, STATISTICS = 1, TRANSFERS = 2;

	/**
	 * The id and competition extras use literal keys; only the player flag uses the activity's
	 * constant.
	 */
	private PersonActivity open(int personId, boolean isPlayer) {
		completeFirstLoad();
		Intent intent = new Intent(app, PersonActivity.class);
		intent.putExtra("EXTRA_PERSON_ID", personId);
		intent.putExtra("EXTRA_COMPETITION_ID", 8);
		intent.putExtra(PersonActivity.EXTRA_IS_PLAYER, isPlayer);
		return start(PersonActivity.class, intent).get();
	}

	private View page(PersonActivity activity, int index) {
		activity.setPageIndex(index);
		settle();
		return activity.getFragmentAtIndex(index, Fragment.class).getView();
	}

	/** The texts of all rows the list's adapter gives, in order (header views left out). */
	private static List<String> rows(AbsListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Header views give null from getItem, which is how this check leaves them out.
			if (adapter.getItem(i) != null) {
				texts.addAll(texts(adapter.getView(i, null, list)));
			}
		}
		return texts;
	}

	/**
	 * A missing label gives indexOf -1, so get(0) returns the first text instead of failing.
	 */
	private static String after(List<String> texts, String label) {
		return texts.get(texts.indexOf(label) + 1);
	}

	@Test
	public void playerShowsInfoCareerStatisticsAndTransfers() {
		PersonActivity activity = open(1003, true);

		View header = activity.findViewById(R.id.layoutHeader);
		assertEquals("Jack Morgan", ((TextView) header.findViewById(R.id.textName)).getText().toString());
		assertEquals("Attacker", ((TextView) header.findViewById(R.id.textPosition)).getText().toString());
		assertTrue(((TextView) header.findViewById(R.id.textAge)).getText().toString().startsWith("Age: "));

		List<String> info = rows((AbsListView) page(activity, INFO).findViewById(R.id.listView));
		assertEquals("England", after(info, "Nationality"));
		assertEquals("180 cm", after(info, "Height"));

		// the league the caller names comes first; the cup is picked in the competition spinner
		View statistics = page(activity, STATISTICS);
		Spinner competitions = (Spinner) statistics.findViewById(R.id.spinnerCompetitions);
		List<String> league = rows((AbsListView) statistics.findViewById(R.id.statisticsListView));
		// The league list opens with the club's name.
		assertEquals(league.toString(), "Ashford United", league.get(0));
		assertEquals("3", after(league, "Goals"));
		// Index 1 is the cup. After settle the list has reloaded with its numbers.
		competitions.setSelection(1);
		settle();
		List<String> cup = rows((AbsListView) statistics.findViewById(R.id.statisticsListView));
		assertEquals(cup.toString(), "2", after(cup, "Goals"));
		assertEquals("1", after(cup, "Appearances"));

		List<String> transfers = rows((AbsListView) page(activity, TRANSFERS).findViewById(R.id.expendableTransfersListView));
		assertTrue(transfers.toString(), transfers.contains("Ashford United") && transfers.contains("Carlton Rovers")
				&& transfers.contains("loan"));
	}

	/** A swipe to Transfers: its row sits right under the tabs, and no tab stays marked but by the sliding indicator. */
	@Test
	public void aSwipeToTransfersShowsItsRowUnderTheTabs() {
		PersonActivity activity = open(1003, true);
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(TRANSFERS);
		settle();

		View page = activity.getFragmentAtIndex(TRANSFERS, Fragment.class).getView();
		// Top 0 means the list starts directly under the tabs, with no gap above it.
		assertEquals(0, page.findViewById(R.id.expendableTransfersListView).getTop());
		View tabs = activity.findViewById(R.id.tabIndicator);
		// The INFO tab's background colour is the baseline; the other two tabs must match it, so
		// no tab keeps a selected background.
		int infoTab = ((ColorDrawable) findText(tabs, "INFO").getBackground().getCurrent()).getColor();
		for (String title : new String[] {"STATISTICS", "TRANSFERS"}) {
			assertEquals(title, infoTab, ((ColorDrawable) findText(tabs, title).getBackground().getCurrent()).getColor());
		}
	}

	@Test
	public void coachGetsTheInfoTabAlone() {
		PersonActivity activity = open(1009, false);

		// A coach's pager holds a single page.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
		List<String> info = rows((AbsListView) page(activity, INFO).findViewById(R.id.listView));
		// The coach's name follows the Name label in the info list.
		assertEquals("Martin Hale", after(info, "Name"));
	}
}
