/*
 * Tests of the competition list screens against the ApiServer. Activities that live scores starts
 * for a result are set up by hand from the recorded Intent. returnTo then presses back and feeds
 * the result to the caller, so the caller that is already running receives it. Helpers find rows
 * by their visible text and wait until today's live scores page does or does not list Premier
 * League.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valrario.soccer.base.AbstractDrawerActivity;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.helper.CompetitionStateManager;
import com.valrario.soccer.helper.FollowingManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The competition lists: filter competitions (from the live scores menu), follow competitions,
 * the competition picker of follow team, and select competition with the drawer's picker.
 */
public class CompetitionListsTest extends AppTestCase {

	/** Filter competitions from live scores: a hidden competition leaves live scores until shown again. */
	@Test
	public void aCompetitionHiddenInFilterCompetitionsLeavesLiveScoresUntilShownAgain() {
		LiveScoresActivity live = start(LiveScoresActivity.class).get();
		closeDrawer(live);
		// The page must list Premier League first, so its later absence is caused by the filter.
		waitForToday(live, true);

		Activity filter = openFilter(live);
		ExpandableListView list = competitions(filter);
		assertTrue(texts(list).containsAll(Arrays.asList("England", "Premier League", "Thailand", "Thai League 1")));
		// The row's filter button hides the competition. Competition 8 is Premier League in the
		// server data, as the follow team test also shows.
		rowOf(list, "Premier League").findViewById(R.id.listview_item_element_competition_child_filter_image_button).performClick();
		assertTrue(CompetitionStateManager.isHiddenComp(app, 8));
		// On return live scores reloads, and today's page must then lack Premier League while
		// still listing Thai League 1.
		returnTo(live, filter);
		waitForToday(live, false);

		// A tap on the row itself shows it again
		filter = openFilter(live);
		list = competitions(filter);
		View row = rowOf(list, "Premier League");
		// The position comes from getPositionForView because flat positions in an expandable list
		// count the group rows too.
		list.performItemClick(row, list.getPositionForView(row), 0);
		returnTo(live, filter);
		waitForToday(live, true);
	}

	/** Follow competitions: tapping a competition follows it, its star unfollows it. */
	@Test
	public void followCompetitionsFollowsAndUnfollowsTheTappedCompetition() {
		// The first load is completed up front, so start opens the screen directly.
		completeFirstLoad();
		ExpandableListView list = competitions(start(FollowCompetitionsActivity.class).get());
		View row = rowOf(list, "Thai League 1");
		list.performItemClick(row, list.getPositionForView(row), 0);
		// 600 is Thai League 1 in the server data.
		assertTrue(FollowingManager.isFollowComp(app, 600));
		// The following star of the row shows its state through the selected flag of its icon
		// view.
		assertTrue(row.findViewById(R.id.listview_item_element_competition_child_following_image_button).findViewById(R.id.iconview).isSelected());

		// The row is looked up again because the list may rebuild its child views after the tap.
		rowOf(list, "Thai League 1").findViewById(R.id.listview_item_element_competition_child_following_image_button).performClick();
		assertFalse(FollowingManager.isFollowComp(app, 600));
	}

	/** Follow team: the competition picked opens that competition's teams. */
	@Test
	public void followTeamOpensTheTeamsOfThePickedCompetition() {
		completeFirstLoad();
		Activity picker = start(FollowTeamSelectCompetitionsActivity.class).get();
		ExpandableListView list = competitions(picker);
		View row = rowOf(list, "Premier League");
		list.performItemClick(row, list.getPositionForView(row), 0);

		// The Intent is read from the picker's shadow and not started; only its target and extras
		// are checked.
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals(FollowTeamActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(8, next.getIntExtra("EXTRA_COMPETITION_ID", -1));
		assertEquals(100, next.getIntExtra("EXTRA_SEASON_ID", -1));
		assertEquals("England - Premier League", next.getStringExtra("EXTRA_COMPETITION_NAME"));
	}

	/**
	 * Select competition: with nothing recent or followed the drawer's row opens the picker, whose
	 * pick becomes the drawer's competition; then the row opens the recent and followed list.
	 */
	@Test
	public void theDrawersCompetitionComesFromThePickerAndThenFromRecentAndFollowed() {
		LiveScoresActivity live = start(LiveScoresActivity.class).get();
		ListView drawer = (ListView) live.findViewById(R.id.drawer_list);
		clickDrawerRow(drawer, "Select competition");
		ShadowActivity.IntentForResult request = shadowOf(live).getNextStartedActivityForResult();
		// The drawer's pick is requested with code 400.
		assertEquals(400, request.requestCode);
		// Built by hand rather than through start, so live stays the activity that receives the
		// result.
		Activity select = Robolectric.buildActivity(SelectCompetitionActivity.class, request.intent).setup().get();
		settle();
		ExpandableListView list = competitions(select);
		View row = rowOf(list, "Premier League");
		list.performItemClick(row, list.getPositionForView(row), 0);
		returnTo(live, select);
		assertEquals(8, AbstractDrawerActivity.getCompetitionId(live));
		// 250 is the area the picked competition belongs to in the server data.
		assertEquals(250, AbstractDrawerActivity.getAreaId(live));

		// Following Thai League 1 directly gives the dialog a followed section.
		FollowingManager.followComp(app, 600);
		// The drawer row now carries the picked competition's name, and a tap opens the dialog
		// instead of the picker.
		clickDrawerRow(drawer, "Premier League");
		ListView choices = (ListView) ((DialogFragment) live.getSupportFragmentManager()
				.findFragmentByTag("TAG_DRAWER_SELECT_COMPETITION_DIALOG")).getDialog().findViewById(R.id.listView);
		// Headers and entries in list order: recent competitions first, then followed ones.
		assertEquals(Arrays.asList("SELECT COMPETITION", "Recent competitions", "England - Premier League",
				"Following competitions", "Thailand - Thai League 1"), texts(choices));
		View thai = findText(choices, "Thailand - Thai League 1");
		choices.performItemClick(thai, choices.getPositionForView(thai), 0);
		settle();
		assertEquals(600, AbstractDrawerActivity.getCompetitionId(live));
		assertEquals(191, AbstractDrawerActivity.getAreaId(live));
		// The latest pick heads the recent competitions.
		assertEquals(600, CompetitionStateManager.cloneRecentlyComps(app).get(0).compId);
	}

	private static ExpandableListView competitions(Activity activity) {
		return (ExpandableListView) activity.findViewById(R.id.competition_competitionsList);
	}

	/** The live scores menu's filter competitions, as it opens it (request 500). */
	private Activity openFilter(Activity liveScores) {
		// Live scores opens the filter screen for a result with request code 500.
		shadowOf(liveScores).clickMenuItem(R.id.action_filter_competitions);
		ShadowActivity.IntentForResult request = shadowOf(liveScores).getNextStartedActivityForResult();
		assertEquals(500, request.requestCode);
		ActivityController<FilterCompetitionsActivity> controller = Robolectric.buildActivity(
				FilterCompetitionsActivity.class, request.intent).setup();
		settle();
		return controller.get();
	}

	/** Leaves the started screen with back and hands its result to the caller. */
	private void returnTo(Activity caller, Activity started) {
		// Back is pressed only when the screen has not already finished by itself.
		if (!started.isFinishing()) {
			started.onBackPressed();
		}
		assertTrue(started.isFinishing());
		ShadowActivity result = shadowOf(started);
		shadowOf(caller).receiveResult(started.getIntent(), result.getResultCode(), result.getResultIntent());
		settle();
	}

	private void clickDrawerRow(ListView drawer, String text) {
		View row = findText(drawer, text);
		// findText yields the TextView, so the code climbs to the drawer's direct child, the row
		// that performItemClick expects. It throws if the text is missing.
		while (row.getParent() != drawer) {
			row = (View) row.getParent();
		}
		drawer.performItemClick(row, drawer.getPositionForView(row), 0);
		settle();
	}

	/** Waits until today's live scores list Thai League 1, with or without Premier League. */
	private void waitForToday(final LiveScoresActivity live, final boolean premierLeagueListed) {
		waitUntil("today's live scores", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> today = texts(live.getFragmentAtIndex(live.getCurrentPageIndex(), LiveScoresFragment.class).getView());
				// True only when Premier League's presence equals the expected flag and Thai
				// League 1 is listed.
				return today.contains("Thai League 1") && today.contains("Premier League") == premierLeagueListed;
			}
		});
	}

	private static View rowOf(ExpandableListView list, String text) {
		// Only the attached children are checked, so the row must be laid out. The failure message
		// lists what was shown.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not listed in " + texts(list));
	}
}
