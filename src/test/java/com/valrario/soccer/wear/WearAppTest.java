/*
 * Runs the watch screens under the +watch qualifier, with Play services reported present, while
 * the phone side answers over the same in-process data layer. Because answers arrive
 * asynchronously, tests poll with waitUntil for texts on a page instead of reading right after
 * start. Pager pages are located by their laid-out left edge. Each test closes the activities it
 * starts, and resetDataLayer runs after every test so state such as a disconnected peer does not
 * carry into the next one.
 */
package com.valrario.soccer.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.wearable.DataLayerStandIn;
import com.valrario.soccer.AppTestCase;
import com.valrario.soccer.LiveScoresActivity;
import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.wearable.ui.DisconnectActivity;
import com.valrario.soccer.wearable.ui.livescores.LivescoresActivity;
import com.valrario.soccer.wearable.ui.matches.MatchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The watch app started as the watch starts it (a watch screen, Play services present), with the
 * phone side (WearDataLayerService) in the same run over the data layer stand-in. The phone follows
 * the Premier League: today 5007 (12 v 11, playing, 1-0, goal at 23') and 5008, tomorrow 5009 and
 * 5010.
 */
@Config(qualifiers = "+watch", shadows = PlayServicesAppShadow.class)
public class WearAppTest extends AppTestCase {

	@After
	public void resetDataLayer() {
		DataLayerStandIn.reset();
	}

	@Test
	public void homeShowsTodayAndTomorrowFromThePhoneAndOpensItsLiveScores() {
		// Following competition 8 is what puts the Premier League matches on the home;
		// withNothingFollowedOnlyThePhoneActionsShow shows the home without it.
		FollowingManager.followComp(app, 8);
		ActivityController<LivescoresActivity> home = start(LivescoresActivity.class);
		ViewPager pager = (ViewPager) home.get().findViewById(R.id.livescoresPager);
		// Waiting for a team name rather than the day header ensures the match rows, and not just
		// the page, have arrived.
		waitForPageText(pager, 0, "Carlton Rovers");

		List<String> today = pageTexts(pager, 0);
		// After the day and competition headers come the playing match 5007's team A, its score,
		// team B, its score and the minute.
		assertEquals(Arrays.asList("Today", "England - Premier League", "Carlton Rovers", "1", "Bramley Town", "0", "67'"),
				today.subList(0, 7));
		// A match not yet started shows a dash instead of scores. The page texts are passed as the
		// message, so a failure shows what was there.
		assertTrue(today.toString(), today.containsAll(Arrays.asList("Ashford United", "-", "Dunmore City")));
		assertFalse(today.contains("Siam Port"));
		waitForPageText(pager, 1, "Tomorrow");
		assertTrue(pageTexts(pager, 1).containsAll(Arrays.asList("Bramley Town", "Ashford United", "Dunmore City", "Carlton Rovers")));
		assertEquals(4, pager.getAdapter().getCount());

		// A page may not be laid out until the pager moves to it, so page() would return null
		// without this move and settle.
		pager.setCurrentItem(3);
		settle();
		assertEquals(Collections.singletonList("Live scores"), pageTexts(pager, 3));
		page(pager, 3).findViewById(R.id.flActionContainer).performClick();
		// The action opens the phone's LiveScoresActivity, not the watch's LivescoresActivity. It
		// starts asynchronously, so it is polled for.
		assertEquals(LiveScoresActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
		home.pause().stop().destroy();
	}

	@Test
	public void comingBackToTheHomeAsksThePhoneForScoresAgain() {
		FollowingManager.followComp(app, 8);
		ActivityController<LivescoresActivity> home = start(LivescoresActivity.class);
		waitForPageText((ViewPager) home.get().findViewById(R.id.livescoresPager), 0, "Carlton Rovers");
		home.pause().stop();
		settle();
		// The count is taken after stop and settle, so only requests made after coming back can
		// satisfy the wait below.
		final int asked = server.requests().size();

		// Restart then resume is the return to the home; any new request to the server shows the
		// phone was asked again.
		home.restart().resume();
		waitUntil("the phone loading the scores again", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests().size() > asked;
			}
		});
		home.pause().stop().destroy();
	}

	@Test
	public void aMatchTappedShowsItsGoalsAndOpensOnThePhone() {
		ActivityController<MatchActivity> match = start(MatchActivity.class, tapMatchOnHome("Carlton Rovers"));
		ViewPager pager = (ViewPager) match.get().findViewById(R.id.matchPager);
		// 23' is the goal minute, which appears only once the match's events have loaded.
		waitForPageText(pager, 0, "23'");
		List<String> overview = pageTexts(pager, 0);
		assertEquals(Arrays.asList("Carlton Rovers", "1", "-", "0", "Bramley Town", "1H", "23'"), overview.subList(0, 7));
		// The eighth text is the goal line: the score, then two spaces. The rest of the line is
		// not fixed here.
		assertTrue(overview.get(7), overview.get(7).startsWith("1 - 0  "));

		pager.setCurrentItem(1);
		settle();
		// The action on page 1 opens the match on the phone.
		page(pager, 1).findViewById(R.id.flActionContainer).performClick();
		Intent opened = waitForStartedActivity();
		assertEquals(MatchInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(5007, opened.getIntExtra(MatchInfoActivity.EXTRA_MATCH_ID, -1));
		match.pause().stop().destroy();
	}

	@Test
	public void aMatchThePhoneCannotLoadShowsNoEvents() {
		// Every overview URL answers 500, so the match page falls back to its no-events message.
		server.setFailure("http://api.example/api/matchinfo_v3/get_overview/", 500);
		ActivityController<MatchActivity> match = start(MatchActivity.class, tapMatchOnHome("Carlton Rovers"));
		waitForPageText((ViewPager) match.get().findViewById(R.id.matchPager), 0, "No events for this match");
		match.pause().stop().destroy();
	}

	@Test
	public void withNothingFollowedOnlyThePhoneActionsShow() {
		ActivityController<LivescoresActivity> home = start(LivescoresActivity.class);
		ViewPager pager = (ViewPager) home.get().findViewById(R.id.livescoresPager);
		waitForPageText(pager, 0, "Following");
		// With nothing followed, only two pages are left, against four in the first test.
		assertEquals(2, pager.getAdapter().getCount());
		home.pause().stop().destroy();
	}

	@Test
	public void withoutAPhoneTheNotConnectedPageShows() {
		DataLayerStandIn.setPeerConnected(false);
		ActivityController<LivescoresActivity> home = start(LivescoresActivity.class);
		// Both checks run right after start, with no waiting: without a connected peer the home
		// finishes and DisconnectActivity is on top.
		assertTrue(home.get().isFinishing());
		assertTrue(topActivity instanceof DisconnectActivity);
		assertTrue(texts(topActivity.getWindow().getDecorView()).contains("Not connected to your phone"));
	}

	/** Follows the Premier League, taps the team's match on the watch home: the Intent it starts. */
	private Intent tapMatchOnHome(String teamName) {
		FollowingManager.followComp(app, 8);
		ActivityController<LivescoresActivity> home = start(LivescoresActivity.class);
		ViewPager pager = (ViewPager) home.get().findViewById(R.id.livescoresPager);
		waitForPageText(pager, 0, teamName);
		ListView list = (ListView) page(pager, 0).findViewById(R.id.lvLivescores);
		View row = findText(list, teamName);
		// findText gives the view showing the name. The loop climbs to the list's direct child,
		// which is the row that performItemClick and getPositionForView expect, so the text must
		// be inside the list.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		// The id argument is 0; the tap only needs the row and its adapter position.
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent tapped = shadowOf(app).getNextStartedActivity();
		// Clearing the queue keeps this Intent from being taken later by waitForStartedActivity.
		shadowOf(app).clearNextStartedActivities();
		// The home is closed before returning, so the match screen runs without it.
		home.pause().stop().destroy();
		return tapped;
	}

	/** The page at a position: the pager's child laid out there. */
	private static View page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A pager lays page i out at left = i * width, so with a 320-pixel pager, page 3 sits
			// at 960. A page that is not laid out has no child there, and null is returned.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static List<String> pageTexts(ViewPager pager, int position) {
		View page = page(pager, position);
		// An absent page reads as an empty list, so polling callers keep waiting instead of
		// failing on null.
		return page == null ? Collections.<String>emptyList() : texts(page);
	}

	private void waitForPageText(final ViewPager pager, final int position, final String text) {
		waitUntil("\"" + text + "\" on page " + position, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pageTexts(pager, position).contains(text);
			}
		});
	}

	/** The next activity started, by the phone side. */
	private Intent waitForStartedActivity() {
		// A one-element array lets the anonymous Callable hand its result out, since captured
		// locals must be final.
		final Intent[] started = new Intent[1];
		waitUntil("an activity started", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll takes the next started Intent; null keeps the wait going.
				started[0] = shadowOf(app).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}
}
