/*
 * Drives the launcher activity through its day pager and checks what the rendered match lists
 * show. Every test starts on a fresh live scores screen with the drawer closed. page() then moves
 * the pager, settles and returns the fragment at that index, and the texts of its view are
 * compared with the matches the server serves. Sorting, collapsing, hidden competitions and the
 * drawer are driven through menu clicks, list clicks, onActivityResult and item clicks on the real
 * widgets.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valrario.soccer.custom.widget.AlphabetSectionIndexer;
import com.valrario.soccer.custom.widget.TimeSectionIndexer;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.item.ItemDrawer;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import apistandin.ApiServer;

/**
 * Live scores, the launcher: day pages of the stand-in's matches grouped by competition, the
 * match filter, sorting with its index bar, expand state, auto refresh, the hidden competitions, and
 * the drawer that opens every screen.
 */
public class LiveScoresTest extends AppTestCase {

	/**
	 * Pager index holding today's matches; TODAY - 1 is yesterday's page.
	 */
	private static final int TODAY = 8;

	private LiveScoresActivity activity;

	@Before
	public void startLiveScores() {
		start(LiveScoresActivity.class);
		activity = (LiveScoresActivity) topActivity;
		// Closed first so every test starts from the match list rather than the open drawer.
		closeDrawer(activity);
	}

	@Test
	public void todayAndYesterdayListTheMatchesAndLiveLeavesTheLiveOnes() {
		List<String> today = texts(page(TODAY).getView());
		assertContains(today, "Premier League", "Carlton Rovers", "Bramley Town", "1 - 0", "67'",
				"Ashford United", "Dunmore City", "Thai League 1", "Siam Port", "Chao Phraya FC", "1 - 1", "HT");
		// Competitions keep a fixed order on the page: Premier League is listed above Thai League
		// 1.
		assertTrue(today.indexOf("Premier League") < today.indexOf("Thai League 1"));
		// A match not yet played shows its kick-off as hh:mm. The whole list is the failure
		// message.
		assertTrue(today.toString(), hasKickOffTime(today));

		List<String> yesterday = texts(page(TODAY - 1).getView());
		assertContains(yesterday, "Ashford United", "Carlton Rovers", "3 - 0", "Bramley Town", "Dunmore City", "2 - 2",
				"Lanna United", "Isan Rangers", "0 - 1", "FT");

		// Today's page is made current before the filter changes; the later page() call only
		// re-reads it after settling.
		page(TODAY);
		// The navigation list's indexes follow the MatchFilter ordinals, so LIVE.ordinal() selects
		// the live filter.
		activity.getSupportActionBar().setSelectedNavigationItem(LiveScoresActivity.MatchFilter.LIVE.ordinal());
		settle();
		List<String> live = texts(page(TODAY).getView());
		assertContains(live, "Carlton Rovers", "Siam Port");
		// Ashford United's match today has not started, so the live filter drops it.
		assertFalse(live.contains("Ashford United"));
	}

	@Test
	public void sortByTimeGroupsTheMatchesByKickOffUnderTimeHeaders() {
		// Before any sort change the index bar's single child is the alphabetical indexer.
		assertTrue(indexer() instanceof AlphabetSectionIndexer);

		// The sort action switches to kick-off time, which puts a TimeSectionIndexer in the index
		// bar.
		shadowOf(activity).clickMenuItem(R.id.action_sort);
		settle();

		assertTrue(indexer() instanceof TimeSectionIndexer);
		List<String> today = texts(page(TODAY).getView());
		// The live and the coming Premier League match kick off at different times: two groups.
		assertEquals(today.toString(), 2, count(today, "Premier League"));
		// The live match, already at 67', kicked off earlier, so its group comes before the coming
		// match's group.
		assertTrue(today.indexOf("Carlton Rovers") < today.indexOf("Ashford United"));
		// Under time sort the page opens with a time header instead of a competition name.
		assertTrue(today.get(0).matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void aCollapsedCompetitionStaysCollapsedWhenTheAutoRefreshReloads() {
		LiveScoresFragment today = page(TODAY);
		ExpandableListView list = (ExpandableListView) today.getView().findViewById(R.id.expandable_listview);
		View thaiLeague = findText(list, "Thai League 1");
		// Clicking the competition's group row collapses it, which hides its match.
		list.performItemClick(thaiLeague, list.getPositionForView(thaiLeague), 0);
		settle();
		assertFalse(texts(today.getView()).contains("Siam Port"));

		// Cleared so that requested() below sees only what the refresh asks for.
		server.clearRequests();
		// 43 seconds of main looper time pass, enough for the auto refresh to run and request
		// today's data again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(43));
		settle();

		assertTrue(requested("http://live.example/livescores_v2/data_today.json"));
		List<String> texts = texts(today.getView());
		assertContains(texts, "Thai League 1", "Carlton Rovers");
		// The reload keeps the collapse: the competition is listed again, but its match stays
		// hidden.
		assertFalse(texts.contains("Siam Port"));
	}

	@Test
	public void hiddenCompetitionsAreLeftOut() {
		// Hiding 600 removes Thai League 1 below, so that is the id the server gives it.
		CompetitionStateManager.addHiddenCompThenSave(app, 600);
		// FilterCompetitionsActivity answers 2 when the hidden competitions changed.
		activity.onActivityResult(500, 2, null);
		settle();

		List<String> today = texts(page(TODAY).getView());
		assertContains(today, "Premier League", "Carlton Rovers");
		assertFalse(today.contains("Thai League 1"));
	}

	@Test
	public void theDrawerListsTheScreensAndOpensEach() {
		ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
		// Expected screens in the order their drawer entries appear; opened indexes into this
		// array.
		Class<?>[] screens = {GlobalNewsActivity.class, GlobalVideoActivity.class, FollowingActivity.class,
				WorldCupVideoCategoryActivity.class, CompetitionTableActivity.class, CompetitionStatisticsActivity.class,
				CompetitionNewsActivity.class, CompetitionVideoActivity.class, CompetitionRoundActivity.class,
				CompetitionFixturesActivity.class, CompetitionTeamsActivity.class, FifaRankingActivity.class,
				ShopActivity.class, ShopOfferActivity.class};
		int opened = 0;
		for (int position = 0; position < drawer.getAdapter().getCount(); position++) {
			// Only ItemDrawer items are clicked; other adapter items are passed over.
			if (drawer.getAdapter().getItem(position) instanceof ItemDrawer) {
				drawer.performItemClick(null, position, 0);
				Intent next = shadowOf(activity).getNextStartedActivity();
				// Entries that start no activity leave next null and do not use up a slot in
				// screens.
				if (next != null) {
					assertEquals(screens[opened++].getName(), next.getComponent().getClassName());
				}
			}
		}
		// Every expected screen must have opened. One extra would already have thrown at
		// screens[opened++].
		assertEquals(screens.length, opened);
	}

	/**
	 * Jumps the pager to index without smooth scrolling and settles, then returns the
	 * LiveScoresFragment kept at that index.
	 */
	private LiveScoresFragment page(int index) {
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
		settle();
		return activity.getFragmentAtIndex(index, LiveScoresFragment.class);
	}

	private View indexer() {
		// The indexer container holds one child, the current indexer, whose class tells the sort
		// mode.
		return ((android.view.ViewGroup) activity.findViewById(R.id.liveScoresSectionIndexer)).getChildAt(0);
	}

	/**
	 * Scans the server's recorded requests for an exact URL match.
	 */
	private boolean requested(String url) {
		for (ApiServer.Request request : server.requests()) {
			if (request.url.equals(url)) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasKickOffTime(List<String> texts) {
		for (String text : texts) {
			if (text.matches("\\d\\d:\\d\\d")) {
				return true;
			}
		}
		return false;
	}

	private static int count(List<String> texts, String text) {
		int count = 0;
		for (String t : texts) {
			if (t.equals(text)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Fails at the first missing text and names it together with the whole list.
	 */
	private static void assertContains(List<String> texts, String... expected) {
		for (String text : expected) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
	}
}
