/*
 * Drives MatchInfoActivity against the inherited fake server: each test finishes the app's first
 * load, starts the screen with an intent and reads its rendered views. Pages are selected with
 * setPageIndex and read from the fragment at that index, and list rows are read by asking each
 * adapter for a new view per position and collecting its texts. The tests cover a played match's
 * pages, the competition link and the three screens it starts, a fixture's poll vote and venue
 * dialog, an intent that carries only the match id, and a match id the server does not know.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrario.soccer.custom.views.CustomMatchStatisticsBarChart;
import com.valrario.soccer.fragments.MatchInfoOverviewFragment;
import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;
import com.valrario.soccer.item.ItemMatchInfoEvent;
import com.valrario.soccer.item.ItemVenueInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Match info opened as a match tap opens it: a played match's header, overview, statistics, lineup
 * and commentary; a fixture's poll and venue; a caller that knows only the match; an unknown match.
 */
public class MatchInfoActivityTest extends AppTestCase {

	// pages, in the order the screen lists them
	private static final int OVERVIEW = 1, STATISTICS = 2, LINEUP = 3, COMMENTARY = 4;

	private MatchInfoActivity open(Intent intent) {
		// The app's first load is completed before the activity starts, so the screen opens with
		// it already done.
		completeFirstLoad();
		return start(MatchInfoActivity.class, intent).get();
	}

	private View page(MatchInfoActivity activity, int index) {
		activity.setPageIndex(index);
		// settle runs before the fragment is read so the selected page has loaded its data.
		settle();
		return activity.getFragmentAtIndex(index, Fragment.class).getView();
	}

	/** The texts of each row the list's adapter gives. */
	private static List<List<String>> rows(ListView list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a new view for each position, so rows
			// outside the visible area are read too.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void playedMatchShowsHeaderOverviewStatisticsLineupAndCommentary() {
		// 5005 is the match the server answers as played and finished 3 - 0.
		MatchInfoActivity activity = open(MatchInfoActivity.newInstance(app, 5005, 100, 8, 10, 12, "Ashford United", "Carlton Rovers"));

		View header = activity.findViewById(R.id.layoutHeader);
		assertEquals("Ashford United", text(header, R.id.txt_team_a));
		assertEquals("Carlton Rovers", text(header, R.id.txt_team_b));
		assertEquals("3 - 0", text(header, R.id.txt_score));
		assertEquals(activity.getString(R.string.ft), text(header, R.id.txt_status));

		// goals and cards, newest first
		List<String> events = new ArrayList<String>();
		for (List<String> row : rows((ListView) page(activity, OVERVIEW).findViewById(R.id.lv_match_info_overview))) {
			for (String text : row) {
				// Keeps goal lines (score, two spaces, scorer) and the two card takers, dropping
				// every other row text.
				if (text.matches("\\d - \\d  .*") || text.equals("Tom Baker") || text.equals("Joe Turner")) {
					events.add(text);
				}
			}
		}
		assertEquals("[Tom Baker, 3 - 0  Joe Turner, 2 - 0  Harry Collins, Joe Turner, 1 - 0  Jack Morgan]", events.toString());

		ListView statistics = (ListView) page(activity, STATISTICS).findViewById(R.id.lv_match_info_statistics);
		// Row 1 is possession: home value, label, away value, with the bar chart as the first
		// child of its chart container.
		View possession = statistics.getAdapter().getView(1, null, statistics);
		assertEquals("[58, " + activity.getString(R.string.possession) + ", 42]", texts(possession).toString());
		assertTrue(((ViewGroup) possession.findViewById(R.id.list_entry_match_statistic_chart)).getChildAt(0) instanceof CustomMatchStatisticsBarChart);

		// 22 players with a place on the pitch: the grid, not the list
		View lineup = page(activity, LINEUP);
		// All 22 players have a pitch position, so the grid is shown and the list is hidden.
		assertEquals(View.VISIBLE, lineup.findViewById(R.id.lineup_grid_container).getVisibility());
		assertEquals(View.GONE, lineup.findViewById(R.id.lineup_listview).getVisibility());

		ListView commentary = (ListView) page(activity, COMMENTARY).findViewById(R.id.lv_match_info_commentary);
		List<String> minutes = new ArrayList<String>();
		for (int i = 0; i < commentary.getAdapter().getCount(); i++) {
			minutes.add(text(commentary.getAdapter().getView(i, null, commentary), R.id.match_info_commentary_minute));
		}
		// The expected order puts 90' before 90'+1' and 45' before 45'+2', and ends with a row
		// whose minute is empty.
		assertEquals("[90', 90'+1', 81', 70', 60', 52', 45', 45'+2', 29', 17', 1', ]", minutes.toString());
	}

	@Test
	public void competitionLinkOffersTableRoundsAndFixtures() throws Exception {
		MatchInfoActivity activity = open(MatchInfoActivity.newInstance(app, 5005, 100, 8, 10, 12, "Ashford United", "Carlton Rovers"));
		ListView overview = (ListView) page(activity, OVERVIEW).findViewById(R.id.lv_match_info_overview);
		TextView link = null;
		for (int i = 0; i < overview.getAdapter().getCount() && link == null; i++) {
			// Stops at the first row holding the competition link text; clicking its first
			// ClickableSpan is what a tap on the link does.
			link = (TextView) findText(overview.getAdapter().getView(i, null, overview), "Premier League[link]");
		}
		((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The link offers three choices; each is clicked in turn and the next started activity is
		// launched with its own intent to check where it leads.
		assertEquals(3, shadowOf(dialog).getItems().length);
		List<Class<?>> classes = new ArrayList<Class<?>>();
		List<List<String>> screens = new ArrayList<List<String>>();
		for (int which = 0; which < 3; which++) {
			shadowOf(dialog).clickOnItem(which);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			classes.add(screen);
			screens.add(texts(start(screen, intent).get().findViewById(android.R.id.content)));
		}
		assertEquals(Arrays.asList(CompetitionTableStaticActivity.class, CompetitionRoundStaticActivity.class,
				CompetitionFixturesStaticActivity.class), classes);
		// Texts 8 to 14 of the table screen form Ashford United's row at position 1.
		assertEquals(Arrays.asList("1", "Ashford United", "3", "6", "2", "4", "7"), screens.get(0).subList(8, 15));
		assertTrue(screens.get(1).toString(), screens.get(1).containsAll(Arrays.asList("ROUND 4", "Live", "Carlton Rovers", "1 - 0")));
		// The fixtures screen opens with a heading made of a word, a dash, and a day, month and
		// year.
		assertTrue(screens.get(2).toString(), screens.get(2).get(0).matches("\\w+ — \\d+ \\w+ \\d{4}"));
	}

	@Test
	public void fixtureOverviewTakesAVoteAndShowsTheVenue() {
		MatchInfoActivity activity = open(MatchInfoActivity.newInstance(app, 5008, 100, 8, 10, 13, "Ashford United", "Dunmore City"));
		MatchInfoOverviewFragment overview = (MatchInfoOverviewFragment) activity.getFragmentAtIndex(OVERVIEW, Fragment.class);
		ListView list = MatchInfoOverviewFragment.getListView(overview);
		ListAdapter adapter = list.getAdapter();
		// The poll is the last row of the fixture's overview.
		View poll = adapter.getView(adapter.getCount() - 1, null, list);

		// before kick-off the poll asks; a vote is counted and the shares shown
		assertEquals(View.VISIBLE, poll.findViewById(R.id.poll).getVisibility());
		poll.findViewById(R.id.poll_vote_team_a).performClick();
		settle();
		assertEquals(View.VISIBLE, poll.findViewById(R.id.poll_result).getVisibility());
		// After the vote the result block shows each side's share to two decimals and its vote
		// count.
		assertEquals("54.17%", text(poll, R.id.tv_poll_percent_team_a));
		assertTrue(text(poll, R.id.tv_poll_votes_team_a).contains("13"));
		// The vote is sent to the poll/submit path for match 5008.
		assertTrue(server.requests().toString().contains("poll/submit/5008"));

		// the venue card opens the venue dialog with the overview's venue
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only the ItemVenueInfo row has the full-info button; its click opens the dialog
			// found below by its tag.
			if (adapter.getItem(i) instanceof ItemVenueInfo) {
				adapter.getView(i, null, list).findViewById(R.id.list_entry_match_venue_btn_full_info).performClick();
			}
		}
		settle();
		VenueInfoDialogFragment dialog = (VenueInfoDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_VENUE_INFO_DIALOG");
		assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.content_venue_info).getVisibility());
		// The dialog's first entry carries the venue name from the overview data.
		assertEquals("Ashford Park", ((ItemVenueInfo.ItemVenueInfoEntry) VenueInfoDialogFragment.getAdapter(dialog).getItem(0)).getValue());
	}

	@Test
	public void callerWithOnlyTheMatchIdGetsTheRestFromTheHeader() {
		Intent intent = new Intent(app, MatchInfoActivity.class);
		// Only the match id is set; team names, ids and competition must come from the match
		// header the server returns.
		intent.putExtra(MatchInfoActivity.EXTRA_MATCH_ID, 5005);
		MatchInfoActivity activity = open(intent);

		assertEquals("Ashford United", text(activity.findViewById(R.id.layoutHeader), R.id.txt_team_a));
		// the logos come by the header's team ids too, not by the unknown -1
		assertFalse(server.requests().toString().contains("media.example/team/-1"));
		// the season's table is known now: the live table is a page too
		assertEquals(8, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
		// events go to their sides by the header's team ids
		ListView overview = (ListView) page(activity, OVERVIEW).findViewById(R.id.lv_match_info_overview);
		ItemMatchInfoEvent firstGoal = null;
		for (int i = 0; i < overview.getAdapter().getCount(); i++) {
			Object item = overview.getAdapter().getItem(i);
			if (item instanceof ItemMatchInfoEvent && "1 - 0  Jack Morgan".equals(((ItemMatchInfoEvent) item).eventTextA)) {
				firstGoal = (ItemMatchInfoEvent) item;
			}
		}
		assertNotNull(firstGoal);
		// The first goal's location is 0, the side its eventTextA belongs to, which needs the
		// header's team ids since the intent gave none.
		assertEquals(0, firstGoal.location);
	}

	@Test
	public void matchTheServerLacksShowsTheErrorState() {
		MatchInfoActivity activity = open(MatchInfoActivity.newInstance(app, 9999, 100, 8, 10, 12, "Ashford United", "Carlton Rovers"));

		View overview = activity.getFragmentAtIndex(OVERVIEW, Fragment.class).getView();
		// An unknown match gets a layout with a button in place of the overview list, and the
		// header's result block is hidden.
		assertNotNull(overview.findViewById(R.id.button));
		assertNull(overview.findViewById(R.id.lv_match_info_overview));
		assertEquals(View.GONE, activity.findViewById(R.id.team_result).getVisibility());
	}
}
