/*
 * Opens TeamInfoActivity with the extras the competition teams list passes: team id and name,
 * competition 8 and season 100. It then walks the three pages with setPageIndex, reading rows from
 * each list's adapter so off-screen rows count too. The fixtures page leads to a venue dialog. The
 * squads page lists people under position headers, rebuilt from the adapter's header ids, and
 * tapping a player starts PersonActivity. The statistics page changes with the competition chosen
 * in the action bar's list navigation. A team id the server lacks leaves the retry button showing
 * and the pager empty.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.valrario.soccer.adapter.TeamInfoSquadsAdaper;
import com.valrario.soccer.fragments.TeamInfoSquadsFragment;
import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;
import com.valrario.soccer.item.ItemTeamInfoSquads;
import com.valrario.soccer.item.ItemVenueInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Team info opened as the competition teams list opens it: fixtures and a fixture's venue, squads by
 * position and a player tap, statistics of the chosen competition and of another; a team the server
 * does not know.
 */
public class TeamInfoActivityTest extends AppTestCase {

	// pages, in the order the screen lists them
	private static final int FIXTURES = 0, SQUADS = 1, STATISTICS = 2;

	private TeamInfoActivity open(int teamId, String teamName) {
		completeFirstLoad();
		Intent intent = new Intent(app, TeamInfoActivity.class);
		intent.putExtra("EXTRA_TEAM_ID", teamId);
		intent.putExtra("EXTRA_TEAM_NAME", teamName);
		// Competition 8 and season 100 decide which fixtures and statistics load; the 8 reappears
		// below as the player's competition extra.
		intent.putExtra("EXTRA_COMPETITION_ID", 8);
		intent.putExtra("EXTRA_SEASON_ID", 100);
		return start(TeamInfoActivity.class, intent).get();
	}

	private Fragment page(TeamInfoActivity activity, int index) {
		// Switching the page and settling lets the pager create the fragment and finish its load
		// before the fragment is fetched.
		activity.setPageIndex(index);
		settle();
		return activity.getFragmentAtIndex(index, Fragment.class);
	}

	/** The texts of all rows the list's adapter gives, in order. */
	private static List<String> rows(AbsListView list) {
		// Each row is inflated with a null convertView, so every adapter row is read, not only the
		// laid-out ones.
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.addAll(texts(adapter.getView(i, null, list)));
		}
		return texts;
	}

	/** The text shown after the label. */
	private static String after(List<String> texts, String label) {
		// A missing label gives indexOf -1, so get(0) returns the first text instead of failing;
		// an empty list throws.
		return texts.get(texts.indexOf(label) + 1);
	}

	@Test
	public void teamShowsFixturesSquadsAndStatisticsOfEachCompetition() {
		TeamInfoActivity activity = open(10, "Ashford United");
		// The title comes from EXTRA_TEAM_NAME.
		assertEquals("Ashford United", activity.getSupportActionBar().getTitle());

		AbsListView fixtureList = (AbsListView) page(activity, FIXTURES).getView().findViewById(R.id.fragment_team_info_fixtures_listView);
		List<String> fixtures = rows(fixtureList);
		assertTrue(fixtures.toString(), fixtures.containsAll(Arrays.asList(
				"Bramley Town", "2 - 1", "Chao Phraya FC", "Club Cup", "Carlton Rovers", "3 - 0", "Dunmore City")));

		// the venue of the first fixture, in the venue dialog
		fixtureList.getAdapter().getView(0, null, fixtureList).findViewById(R.id.venue).performClick();
		// settle lets the dialog fragment be added before it is looked up by tag.
		settle();
		VenueInfoDialogFragment venue = (VenueInfoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_VENUE_INFO_DIALOG");
		assertEquals(View.VISIBLE, venue.getDialog().findViewById(R.id.content_venue_info).getVisibility());
		// The venue adapter's first entry holds the venue's name.
		assertEquals("Ashford Park", ((ItemVenueInfo.ItemVenueInfoEntry) VenueInfoDialogFragment.getAdapter(venue).getItem(0)).getValue());
		// Dismissed so it does not stay over the pages checked next.
		venue.dismiss();

		// the squad by position, the sections as the grid's headers show them
		TeamInfoSquadsFragment squads = (TeamInfoSquadsFragment) page(activity, SQUADS);
		AbsListView grid = (AbsListView) squads.getView().findViewById(R.id.fragment_team_info_squads_gridView);
		TeamInfoSquadsAdaper adapter = TeamInfoSquadsFragment.getSquadsAdapterOf(squads);
		List<String> people = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A header is added whenever the header id differs from the previous position's, one
			// per section as a sticky grid shows them: ids 1, 1, 2 give two headers, before
			// positions 0 and 2.
			if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
				people.addAll(texts(adapter.getHeaderView(i, null, grid)));
			}
			people.addAll(texts(adapter.getView(i, null, grid)));
		}
		// The sections run from goalkeepers to attackers, and the coach comes last.
		assertEquals("[Goalkeepers, Tom Baker, #1, Defenders, Harry Collins, #5, Midfielders, Oliver Price, #14,"
				+ " Attackers, Jack Morgan, #9, Coach, Martin Hale]", people.toString());

		// a tapped player opens his person screen
		for (int position = 0; position < grid.getAdapter().getCount(); position++) {
			// Null items are skipped; every non-null item is cast to a person, so the adapter must
			// hold nothing else.
			Object item = grid.getAdapter().getItem(position);
			if (item != null && "Jack Morgan".equals(((ItemTeamInfoSquads.ItemTeamInfoSquadsPerson) item).getName())) {
				// The click goes through the grid's item listener with the adapter position as
				// both position and id.
				grid.performItemClick(null, position, position);
			}
		}
		// The person screen is started plainly, so it is read from the plain list.
		Intent person = shadowOf(activity).getNextStartedActivity();
		assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(1003, person.getIntExtra("EXTRA_PERSON_ID", -1));
		assertEquals(8, person.getIntExtra("EXTRA_COMPETITION_ID", -1));
		assertTrue(person.getBooleanExtra(PersonActivity.EXTRA_IS_PLAYER, false));

		// statistics of the league, then of the cup picked in the action bar list
		View statistics = page(activity, STATISTICS).getView();
		List<String> league = rows((AbsListView) statistics.findViewById(R.id.list_view_statistics));
		assertEquals(league.toString(), "2", after(league, "Wins"));
		assertEquals("6 (2.00)", after(league, "Goals for"));
		// getLeft is relative to the label's parent, so a value above 0 means the label starts
		// inside the row, not at its edge.
		assertTrue("rows inset from the screen's edge", findText(statistics, "Wins").getLeft() > 0);
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, activity.getSupportActionBar().getNavigationMode());
		// The statistics page puts the action bar in list mode with entry 0, the league, selected.
		assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());

		// Choosing entry 1 reloads the statistics; the request URL includes team id 10.
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		settle();
		assertTrue(server.requests().toString().contains("http://api.example/api/teaminfo_v4/get_statistics_v2/10/90/901"));
		// The view captured before the switch is reused, so this passes only if the page refills
		// its list in place.
		List<String> cup = rows((AbsListView) statistics.findViewById(R.id.list_view_statistics));
		assertEquals(cup.toString(), "1", after(cup, "Wins"));
		assertEquals("2 (2.00)", after(cup, "Goals for"));
	}

	@Test
	public void teamTheServerLacksShowsTheErrorState() {
		// Team 99 is one the server has no data for.
		TeamInfoActivity activity = open(99, "Nowhere FC");

		// Looking inside the loader container keeps a button with the same id elsewhere from
		// matching.
		View retry = activity.findViewById(R.id.loaderContainer).findViewById(R.id.button);
		assertNotNull(retry);
		assertEquals(View.VISIBLE, retry.getVisibility());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// Either no adapter was set or it has no pages; both mean no page was built after the
		// failed load.
		assertTrue(pager.getAdapter() == null || pager.getAdapter().getCount() == 0);
	}
}
