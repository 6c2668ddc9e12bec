/*
 * Checks actions on the live scores screen: pinning a match from its action mode, the bar's title
 * colours, searching competitions, and the mute toggle with its banner. Before each test a new
 * live scores activity is started and its drawer is closed, so the page content is in front.
 * today() gets the fragment of the current page, and rowOf finds a match row by its team name; the
 * tests then drive the list and the bar directly through their listeners, menus and views.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.TypedArray;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valrario.soccer.fragments.LiveScoresFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The actions on the live scores: pinning a match from its action mode, searching a competition,
 * the mute toggle with the "push disabled" banner.
 */
public class LiveScoresActionsTest extends AppTestCase {

	/**
	 * Replaced when a test restarts the screen, so today() always reads the current activity.
	 */
	private ActivityController<LiveScoresActivity> controller;

	@Before
	public void startLiveScores() {
		controller = start(LiveScoresActivity.class);
		closeDrawer(controller.get());
	}

	@Test
	public void aPinnedMatchIsListedFirstAndStaysPinnedAfterARestart() {
		LiveScoresFragment today = today();
		ExpandableListView list = (ExpandableListView) today.getView().findViewById(R.id.expandable_listview);
		View row = rowOf(list, "Ashford United");
		// The long-click listener is called directly, which opens the match action mode for that
		// row.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		ActionMode mode = LiveScoresFragment.getMatchActionMode(today);
		assertTrue(mode.getMenu().findItem(R.id.action_pin).isVisible());
		mode.getMenu().performIdentifierAction(R.id.action_pin, 0);
		// The mode is finished and the view settled, so the list is redrawn with the pin in place.
		mode.finish();
		settle();
		assertPinnedFirst(texts(today.getView()));

		// A new process reads the pins from the preferences again.
		controller.pause().stop().destroy();
		((BaseApplication) app).setPinnedMatches(null);
		controller = start(LiveScoresActivity.class);
		assertPinnedFirst(texts(today().getView()));
	}

	/** The list navigation's title and the match action mode's teams take the bar's light title colour. */
	@Test
	public void titlesOnTheBarReadInItsTitleColour() {
		LiveScoresActivity activity = controller.get();
		// The colour is read from the bar's themed context, with 0 if the attribute is missing,
		// and the TypedArray is recycled afterwards.
		TypedArray bar = activity.getSupportActionBar().getThemedContext().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
		int titleColour = bar.getColor(0, 0);
		bar.recycle();
		assertEquals(titleColour, ((TextView) activity.findViewById(R.id.textview_action_bar_title)).getCurrentTextColor());

		ExpandableListView list = (ExpandableListView) today().getView().findViewById(R.id.expandable_listview);
		View row = rowOf(list, "Ashford United");
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		View teams = LiveScoresFragment.getMatchActionMode(today()).getCustomView();
		assertEquals(titleColour, ((TextView) teams.findViewById(R.id.action_mode_team_title_a)).getCurrentTextColor());
	}

	@Test
	public void aSearchForACompetitionWithNoMatchShowsTheEmptyState() {
		shadowOf(controller.get()).clickMenuItem(R.id.action_search_button);
		// The search action puts a SearchView into the bar as its custom view.
		SearchView search = (SearchView) controller.get().getSupportActionBar().getCustomView();

		// false means the query is not submitted, so the list filters while the text is typed.
		search.setQuery("Thai", false);
		settle();
		List<String> texts = texts(today().getView());
		assertTrue(texts.toString(), texts.contains("Thai League 1") && !texts.contains("Premier League"));

		search.setQuery("Bundesliga", false);
		settle();
		texts = texts(today().getView());
		// When no competition matches, the page shows the empty text instead of an empty list.
		assertTrue(texts.toString(), texts.contains("No matches"));
		assertFalse(texts.contains("Thai League 1"));
	}

	@Test
	public void muteShowsTheBannerUntilItIsClosed() {
		View banner = controller.get().findViewById(R.id.liveScoresPushPrompt);
		assertEquals(View.GONE, banner.getVisibility());

		shadowOf(controller.get()).clickMenuItem(R.id.action_mute);
		settle();
		// The flag is stored in the file named after the package with "_preferences", the default
		// shared preferences name.
		assertTrue(app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getBoolean("PREF_NOTIFICATIONS_MUTE", false));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(texts(banner).contains(app.getString(R.string.push_all_disabled_mute)));

		controller.get().findViewById(R.id.liveScoresPushPromptClose).performClick();
		assertEquals(View.GONE, banner.getVisibility());
	}

	private LiveScoresFragment today() {
		LiveScoresActivity activity = controller.get();
		// The fragment of the page that is current now, not always the same index.
		return activity.getFragmentAtIndex(activity.getCurrentPageIndex(), LiveScoresFragment.class);
	}

	/**
	 * Only children that are laid out are searched, so a row scrolled off screen fails the test.
	 */
	private static View rowOf(ExpandableListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not listed");
	}

	private void assertPinnedFirst(List<String> texts) {
		// The pinned group header comes first, and the pinned team appears before the competition
		// group it also belongs to.
		assertEquals(texts.toString(), app.getString(R.string.livescores_group_pinned_matches), texts.get(0));
		assertTrue(texts.indexOf("Ashford United") < texts.indexOf("Premier League"));
	}
}
