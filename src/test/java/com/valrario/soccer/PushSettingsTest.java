/*
 * Opens the per-match and per-competition push dialogs from the action modes of today's live
 * scores page, then checks which tags the push service holds after OK. openPushSettings() waits
 * for rows, long-presses the row showing a text, runs the push settings action of whichever action
 * mode started, and returns the dialog found by its tag. tap() and rowOf() click rows by the text
 * they show. The second test depends on order: competition goals are saved first, so the match
 * dialog shows them as inherited and its OK adds no match tag.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ActionMode;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.urbanairship.push.PushManager;
import com.valrario.soccer.fragments.LiveScoresFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Per-item push settings from the live scores action modes: the switches end up as tags of the push
 * service.
 */
public class PushSettingsTest extends AppTestCase {

	private LiveScoresActivity live;

	@Before
	public void startLiveScores() {
		live = start(LiveScoresActivity.class).get();
		closeDrawer(live);
	}

	/** A match's goal notifications switched on are the push service's tag for that match. */
	@Test
	public void goalNotificationsSwitchedOnForAMatchAreItsTag() {
		Dialog dialog = openPushSettings("Carlton Rovers", "TAG_PUSH_SETTINGS_MATCH_DIALOG");
		ExpandableListView rows = (ExpandableListView) dialog.findViewById(R.id.elv_push_settings_match);
		// The match dialog lists its three options in this order.
		assertEquals(Arrays.asList("Goals", "Start/End", "News"), texts(rows));

		// Tapping the row checks its option, and OK saves the choice.
		tap(rows, "Goals");
		findText(dialog.getWindow().getDecorView(), "OK").performClick();
		settle();

		Set<String> tags = PushManager.shared().getTags();
		// Only the tapped option becomes a tag for match 5007; the untapped one stays absent.
		assertTrue(tags.toString(), tags.contains("match-5007-gl"));
		assertFalse(tags.contains("match-5007-st"));
	}

	/**
	 * Goals on for a competition cover its matches: the match's row is on and locked, tapping it
	 * tells why, and its link opens the followed items with the competition marked.
	 */
	@Test
	public void aCompetitionsPushesCoverItsMatches() {
		Dialog compDialog = openPushSettings("Premier League", "TAG_PUSH_SETTINGS_COMP_DIALOG");
		tap((ListView) compDialog.findViewById(R.id.listView), "Goals");
		findText(compDialog.getWindow().getDecorView(), "OK").performClick();
		settle();
		// Competition 8 is the Premier League, and its goals tag is now set.
		assertTrue(PushManager.shared().getTags().contains("comp-8-gl"));

		Dialog dialog = openPushSettings("Carlton Rovers", "TAG_PUSH_SETTINGS_MATCH_DIALOG");
		ExpandableListView rows = (ExpandableListView) dialog.findViewById(R.id.elv_push_settings_match);
		// The first child row is Goals.
		CheckBox goals = (CheckBox) rows.getChildAt(0).findViewById(R.id.check_push_settings);
		assertTrue(goals.isChecked());
		// Checked through the competition but disabled, so it cannot be unchecked here.
		assertFalse(goals.isEnabled());

		// Tapping the locked row shows the reason text instead of toggling it.
		tap(rows, "Goals");
		TextView reason = (TextView) rows.findViewById(R.id.text_push_option_reason);
		assertEquals("These notifications come from the competition's settings. Change them to set this match on its own.",
				reason.getText().toString());
		((Spanned) reason.getText()).getSpans(0, reason.length(), ClickableSpan.class)[0].onClick(reason);
		// The reason's link started the following screen with competition 8 among the highlighted
		// ids.
		Intent following = shadowOf(live).getNextStartedActivity();
		assertEquals(FollowingNonDrawerActivity.class.getName(), following.getComponent().getClassName());
		assertArrayEquals(new int[] {8}, following.getIntArrayExtra(FollowingNonDrawerActivity.EXTRA_HIGHLIGHT_COMP_IDS));

		findText(dialog.getWindow().getDecorView(), "OK").performClick();
		settle();
		// OK on the inherited option adds no match tag; goals stay covered by comp-8-gl.
		assertFalse(PushManager.shared().getTags().contains("match-5007-gl"));
	}

	/** Long-presses the row showing text on today's page and picks push settings in its action mode. */
	private Dialog openPushSettings(String text, String dialogTag) {
		// The pager's current page is today's at launch.
		final LiveScoresFragment today = live.getFragmentAtIndex(live.getCurrentPageIndex(), LiveScoresFragment.class);
		final ExpandableListView list = (ExpandableListView) today.getView().findViewById(R.id.expandable_listview);
		// Rows appear only once today's data has loaded, so this waits until the list has
		// children.
		waitUntil("today's matches", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
		View row = rowOf(list, text);
		// The long-click listener is called directly with the row's position.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		// A match row starts the match action mode and a competition row the competition one;
		// whichever is non-null is used.
		ActionMode mode = LiveScoresFragment.getMatchActionMode(today) != null
				? LiveScoresFragment.getMatchActionMode(today) : LiveScoresFragment.getCompetitionActionMode(today);
		mode.getMenu().performIdentifierAction(R.id.action_push_settings, 0);
		settle();
		return ((DialogFragment) live.getSupportFragmentManager().findFragmentByTag(dialogTag)).getDialog();
	}

	private void tap(AbsListView rows, String text) {
		View row = rowOf(rows, text);
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		settle();
	}

	/**
	 * Only the children on screen are searched, so the text must be visible. Otherwise the failure
	 * lists the texts there.
	 */
	private static View rowOf(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not listed in " + texts(list));
	}
}
