/*
 * Checks the following lists. A team is followed by picking it from a competition's team list, and
 * FollowingActivity then shows it under the followed competition; a left swipe unfollows it.
 * Clearing the application's cached follow lists before a restart makes the screen read from
 * storage again, which shows the removal was saved. A second test checks the read-only list that
 * highlights given team ids. swipeLeft builds the gesture from raw touch events, so the list's own
 * swipe handling is exercised.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrario.soccer.helper.FollowingManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

public class FollowingTest extends AppTestCase {

	/**
	 * Follow team, then following: a team picked from its competition's list shows with the
	 * followed competition; swiped away, it stays gone after a restart.
	 */
	@Test
	public void followedItemsAreListedAndASwipeRemovesOneForGood() {
		completeFirstLoad();
		// Competition 8 is followed first so the list has a competitions section with an entry.
		FollowingManager.followComp(app, 8);

		// As the competition picker opens it
		Intent intent = new Intent(app, FollowTeamActivity.class);
		intent.putExtra("EXTRA_COMPETITION_ID", 8);
		intent.putExtra("EXTRA_SEASON_ID", 100);
		intent.putExtra("EXTRA_COMPETITION_NAME", "Premier League");
		ActivityController<FollowTeamActivity> followTeam = start(FollowTeamActivity.class, intent);
		ListView teams = (ListView) followTeam.get().findViewById(R.id.followteam_listview);
		assertEquals(Arrays.asList("Ashford United", "Bramley Town", "Carlton Rovers", "Dunmore City"), texts(teams));
		// Row 2 is Carlton Rovers in the list above, and following it stores team id 12.
		teams.performItemClick(teams.getChildAt(2), 2, 2);
		assertTrue(FollowingManager.isFollowTeam(app, 12));
		followTeam.pause().stop().destroy();

		ActivityController<FollowingActivity> following = start(FollowingActivity.class);
		ListView list = (ListView) following.get().findViewById(R.id.list);
		// Section headers and items share one list, so position 3 is the followed team.
		assertEquals(Arrays.asList("Following competitions", "Premier League", "Following teams", "Carlton Rovers"), texts(list));

		swipeLeft(list, 3);
		// Once the only team is removed, its section shows the empty text instead of disappearing.
		assertEquals(Arrays.asList("Following competitions", "Premier League", "Following teams", "You follow no teams yet"),
				texts(list));
		following.pause().stop().destroy();

		// A restart reads what is followed from storage again
		((BaseApplication) app).setFollowingTeams(null);
		((BaseApplication) app).setFollowingComps(null);
		following = start(FollowingActivity.class);
		assertEquals(Arrays.asList("Following competitions", "Premier League", "Following teams", "You follow no teams yet"),
				texts(following.get().findViewById(R.id.list)));
	}

	/** The list without drawer marks the teams it was given and lets no row be tapped or swiped. */
	@Test
	public void nonDrawerListHighlightsTheGivenTeams() {
		completeFirstLoad();
		FollowingManager.followTeam(app, 10, "Ashford United");
		FollowingManager.followTeam(app, 11, "Bramley Town");

		Intent intent = new Intent(app, FollowingNonDrawerActivity.class);
		// Only team 11 is given, so only Bramley Town should take the highlight colour.
		intent.putExtra(FollowingNonDrawerActivity.EXTRA_HIGHLIGHT_TEAM_IDS, new int[] {11});
		ListView list = (ListView) start(FollowingNonDrawerActivity.class, intent).get().findViewById(R.id.list);

		// Child views 3 and 4 hold the two followed teams.
		TextView ashford = (TextView) list.getChildAt(3).findViewById(R.id.name);
		TextView bramley = (TextView) list.getChildAt(4).findViewById(R.id.name);
		assertEquals("Bramley Town", bramley.getText().toString());
		assertEquals(app.getResources().getColor(R.color.selected_text), bramley.getCurrentTextColor());
		assertEquals(app.getResources().getColor(R.color.app_primary), ashford.getCurrentTextColor());
		// The adapter disables the row, which is what prevents taps and swipes on it.
		assertFalse(list.getAdapter().isEnabled(4));
	}

	/** Drags the row at position from its name leftwards past half the list, then lets it fly out. */
	private static void swipeLeft(ListView list, int position) {
		// A list position becomes a child index by subtracting the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		// The drag starts at 80% of the width; six moves of 10% each, 20 ms apart, reach 20%, and
		// the up event at 140 ms ends there after travelling 60%.
		float x = list.getWidth() * 0.8f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 6; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - list.getWidth() * 0.1f * i, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x - list.getWidth() * 0.6f, y, 0));
		// One second lets the row finish flying out before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
