/*
 * Tests of the competition screens for competition 8. Each screen is opened by open with the
 * extras the drawer sets, after the first load has completed. They read the fragments' lists and
 * adapters directly and check the Intents that taps start. They also check the request the betting
 * filter sends to the ApiServer and the retry button each screen shows for competition 999.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrario.soccer.fragments.CompetitionTeamsFragment;
import com.valrario.soccer.fragments.FixturesFragment;
import com.valrario.soccer.fragments.RoundFragment;
import com.valrario.soccer.fragments.TableFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The drawer's competition screens opened for the Premier League (8), as the drawer opens them:
 * table, rounds, fixtures, teams, statistics, and head to head picked in the table; then a
 * competition the stand-in lacks.
 */
public class CompetitionScreensTest extends AppTestCase {

	private <T extends Activity> T open(Class<T> screen, int competitionId) {
		// A fixed US locale keeps formatted figures such as "33.33%" stable.
		Locale.setDefault(Locale.US);
		// The first load runs at most once per test, so the loop in the last test does not repeat
		// it.
		if (!PrefsManager.isFirstInitCompleted(app)) {
			completeFirstLoad();
		}
		Intent intent = new Intent(app, screen);
		// Both the drawer extras and the competition extras are set. The name stays "Premier
		// League" even for competition 999.
		intent.putExtra("EXTRA_DRAWER_COMP_ID", competitionId);
		intent.putExtra("EXTRA_DRAWER_COMP_NAME", "Premier League");
		intent.putExtra("EXTRA_COMPETITION_ID", competitionId);
		intent.putExtra("EXTRA_COMPETITION_NAME", "Premier League");
		return start(screen, intent).get();
	}

	/** Team name and points of each row of a table list. */
	private static List<String> namesAndPoints(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows without a team name view, such as the legend, are skipped.
			if (row.findViewById(R.id.table_entry_name) != null) {
				rows.add(((TextView) row.findViewById(R.id.table_entry_name)).getText() + " "
						+ ((TextView) row.findViewById(R.id.table_entry_point)).getText());
			}
		}
		return rows;
	}

	@Test
	public void tableListsTheTeamsWithPointsAndZones() {
		CompetitionTableActivity activity = open(CompetitionTableActivity.class, 8);

		// home, overall and away; it opens on overall
		assertEquals(1, activity.getCurrentPageIndex());
		// Page 1 is the overall table, ranked by points: 7, 4, 3, 1.
		TableFragment overall = activity.getFragmentAtIndex(1, TableFragment.class);
		assertEquals(Arrays.asList("Ashford United 7", "Carlton Rovers 4", "Dunmore City 3", "Bramley Town 1"),
				namesAndPoints(overall.mListContent));
		TableFragment home = activity.getFragmentAtIndex(0, TableFragment.class);
		// The home page ranks separately, and Ashford United leads it with 6 points.
		assertEquals("Ashford United 6", namesAndPoints(home.mListContent).get(0));
		// the legend names the zones of the rows
		List<String> legend = texts(overall.mListContent);
		assertTrue(legend.toString(), legend.contains("Champions League") && legend.contains("Relegation"));
	}

	@Test
	public void roundsOpenOnTheCurrentRoundAndPageThroughTheRounds() {
		CompetitionRoundActivity activity = open(CompetitionRoundActivity.class, 8);

		// The screen opens on page 3, the round holding the live match.
		assertEquals(3, activity.getCurrentPageIndex());
		List<String> current = texts(activity.getFragmentAtIndex(3, RoundFragment.class).mListContent);
		assertTrue(current.toString(), current.containsAll(Arrays.asList("Carlton Rovers", "1 - 0", "Bramley Town", "Live")));

		// a tap on the live match opens its match info
		ListView list = activity.getFragmentAtIndex(3, RoundFragment.class).mListContent;
		View live = findText(list, "Bramley Town");
		// getPositionForView accepts a view inside a row, so the TextView found gives the row's
		// position.
		list.performItemClick(live, list.getPositionForView(live), 0);
		Intent matchInfo = shadowOf(activity).getNextStartedActivity();
		assertEquals(MatchInfoActivity.class.getName(), matchInfo.getComponent().getClassName());
		assertEquals(5007, matchInfo.getIntExtra("EXTRA_MATCH_ID", -1));

		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0, false);
		settle();
		List<String> first = texts(activity.getFragmentAtIndex(0, RoundFragment.class).mListContent);
		assertTrue(first.toString(), first.containsAll(Arrays.asList("Ashford United", "2 - 1", "Bramley Town",
				"Carlton Rovers", "0 - 0", "Dunmore City")));
	}

	@Test
	public void fixturesListTheMatchesByDate() {
		CompetitionFixturesActivity activity = open(CompetitionFixturesActivity.class, 8);
		FixturesFragment fragment = (FixturesFragment) activity.getFragment();

		// one date per match day, the current one opened
		ExpandableListView list = fragment.mExpListContent;
		assertEquals(View.VISIBLE, list.getVisibility());
		// Six date groups that together hold the twelve matches counted below.
		assertEquals(6, fragment.mAdapter.getGroupCount());
		assertTrue(list.isGroupExpanded(fragment.mCurrentFixturesIndex));

		// Expand all opens every group, so the children of all dates are counted and laid out.
		shadowOf(activity).clickMenuItem(R.id.action_expand_all);
		settle();
		int matches = 0;
		for (int group = 0; group < fragment.mAdapter.getGroupCount(); group++) {
			matches += fragment.mAdapter.getChildrenCount(group);
		}
		assertEquals(12, matches);
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ashford United", "2 - 1", "Bramley Town")));
	}

	@Test
	public void teamsListsTheTeamsAndATapOpensTeamInfo() {
		CompetitionTeamsActivity activity = open(CompetitionTeamsActivity.class, 8);
		ListView list = ((CompetitionTeamsFragment) activity.getFragment()).mListView;

		assertEquals(Arrays.asList("Ashford United", "Bramley Town", "Carlton Rovers", "Dunmore City"), texts(list));

		// The third row is Carlton Rovers, whose team id is 12.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent teamInfo = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeamInfoActivity.class.getName(), teamInfo.getComponent().getClassName());
		assertEquals(12, teamInfo.getIntExtra("EXTRA_TEAM_ID", -1));
		assertEquals(8, teamInfo.getIntExtra("EXTRA_COMPETITION_ID", -1));
	}

	@Test
	public void statisticsShowTopScorersBettingAndTransfers() {
		CompetitionStatisticsActivity activity = open(CompetitionStatisticsActivity.class, 8);

		// The fragments are fetched as the support Fragment base class because only their views
		// are read.
		List<String> topPlayers = texts(activity.getFragmentAtIndex(0, android.support.v4.app.Fragment.class).getView());
		assertTrue(topPlayers.toString(), topPlayers.containsAll(Arrays.asList("Top scorers", "Callum Reid", "Carlton Rovers", "3")));

		// betting opens on the full time results of the last season
		List<String> betting = texts(activity.getFragmentAtIndex(1, android.support.v4.app.Fragment.class).getView());
		assertTrue(betting.toString(), betting.containsAll(Arrays.asList("Match result", "Last 1 season", "Full time",
				"1", "2", "33.33%", "X", "3", "50.00%")));

		List<String> transfers = texts(activity.getFragmentAtIndex(2, android.support.v4.app.Fragment.class).getView());
		assertTrue(transfers.toString(), transfers.containsAll(Arrays.asList("Kieran Lowe", "Ashford United", "Dunmore City",
				"Adam Shaw")));
	}

	@Test
	public void bettingFilterLoadsTheFiguresOfTheLastMatches() {
		CompetitionStatisticsActivity activity = open(CompetitionStatisticsActivity.class, 8);
		View betting = activity.getFragmentAtIndex(1, android.support.v4.app.Fragment.class).getView();

		betting.findViewById(R.id.tv_betting_action_label).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((RadioButton) dialog.findViewById(R.id.betting_filter_last_matches)).setChecked(true);
		((EditText) dialog.findViewById(R.id.betting_filter_matches)).setText("3");
		// The OK button is found by its string resource, so the text compared is the current
		// locale's label.
		findText(dialog, activity.getString(R.string.dialog_ok)).performClick();
		settle();

		// The request log shows the last-matches parameter built from the entry 3.
		assertTrue(server.requests().toString(), server.requests().toString().contains(
				"get_betting_statistics/8?last_n_matches=3"));
		assertTrue(texts(betting).contains("Last 3 matches"));
	}

	@Test
	public void headToHeadOfTwoTeamsPickedInTheTable() {
		CompetitionTableActivity table = open(CompetitionTableActivity.class, 8);
		TableFragment overall = table.getFragmentAtIndex(1, TableFragment.class);
		ListView list = overall.mListContent;

		shadowOf(table).clickMenuItem(R.id.action_head_to_head);
		// a third pick replaces the earlier of the two
		list.performItemClick(list.getChildAt(0), 0, 0);
		list.performItemClick(list.getChildAt(2), 2, 2);
		list.performItemClick(list.getChildAt(1), 1, 1);
		ActionMode mode = TableFragment.getHeadToHeadActionMode(overall);
		assertEquals("Carlton Rovers vs Dunmore City", mode.getSubtitle());
		// Runs the action mode's menu item as a tap would.
		mode.getMenu().performIdentifierAction(R.id.action_show_head_to_head, 0);

		Intent intent = shadowOf(table).getNextStartedActivity();
		assertEquals(HeadToHeadActivity.class.getName(), intent.getComponent().getClassName());
		// Opened through start, so the screen settles before its list is read.
		HeadToHeadActivity headToHead = start(HeadToHeadActivity.class, intent).get();
		List<String> shown = texts(headToHead.findViewById(R.id.lv_head_to_head));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Latest results", "Carlton Rovers", "0 - 0",
				"Dunmore City")));
	}

	@Test
	public void aScreenOpenedWithNoCompetitionAsksForOne() {
		completeFirstLoad();
		// Opened without extras, so no competition is set.
		CompetitionTableActivity table = start(CompetitionTableActivity.class).get();

		View placeholder = table.findViewById(R.id.placeholder_root);
		assertTrue(texts(placeholder).contains(table.getString(R.string.select_competition)));
		// A tap on the placeholder asks for a competition through the picker, started for a
		// result.
		placeholder.performClick();
		assertEquals(SelectCompetitionActivity.class.getName(),
				shadowOf(table).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aCompetitionTheServerLacksShowsEachScreensErrorState() {
		List<Class<? extends Activity>> screens = Arrays.<Class<? extends Activity>>asList(CompetitionTableActivity.class,
				CompetitionRoundActivity.class, CompetitionFixturesActivity.class, CompetitionTeamsActivity.class,
				CompetitionStatisticsActivity.class);
		for (Class<? extends Activity> screen : screens) {
			// The server has no competition 999, so every load fails. Each screen is opened in
			// turn while the earlier ones stay alive.
			Activity activity = open(screen, 999);
			View retry = activity.findViewById(R.id.button);
			assertNotNull(screen.getSimpleName(), retry);
			assertEquals(screen.getSimpleName(), View.VISIBLE, retry.getVisibility());
		}
	}
}
