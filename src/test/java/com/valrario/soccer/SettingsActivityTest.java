/*
 * Walks the settings screen in one long test whose steps depend on order. It launches live scores
 * and opens settings from its menu, then changes the theme, notifications, cache, font size,
 * change log, credits and sounds through the real preference rows and dialogs. tap() finds a
 * preference's row by identity in the list adapter and clicks it. next() starts whatever activity
 * was launched last after checking its class, and chooseFontSize() picks an item in the font
 * dialog and confirms it. The credits screen's first text view measures font scaling before and
 * after the font choice.
 */
package com.valrario.soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.urbanairship.push.PushManager;
import com.valrario.soccer.helper.CacheManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings opened from a screen's menu: the theme colour, notifications off, clearing the cache,
 * the change log and the credits.
 */
public class SettingsActivityTest extends AppTestCase {

	/** Taps the row of a preference as a user does. */
	private void tap(SettingsActivity settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matched by identity: the adapter's item is the Preference object itself.
			if (adapter.getItem(i) == settings.findPreference(key)) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				// Idling the main looper runs what the click posted before the caller looks for a
				// dialog.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// A key with no row in the list fails the test.
		throw new AssertionError("no preference " + key);
	}

	private void chooseFontSize(SettingsActivity settings, int index) {
		tap(settings, SettingsActivity.PREF_FONT_SIZE);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The index picks a size from the dialog: 3 is stored as 130 and 0 gives back the normal
		// size, as the checks below show.
		shadowOf(dialog).clickOnItem(index);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView creditsText(Activity credits) {
		// The credits text is the first child of the content view's first child.
		return (TextView) ((ViewGroup) ((ViewGroup) credits.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/** Starts the activity the given one started last. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		// ShopActivityTest.next supplies the intent the activity started last.
		Intent intent = ShopActivityTest.next(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent).get();
	}

	@Test
	public void settingsFromTheMenu() throws Exception {
		completeFirstLoad();
		LiveScoresActivity liveScores = start(LiveScoresActivity.class).get();
		shadowOf(liveScores).clickMenuItem(R.id.action_settings);
		SettingsActivity settings = next(liveScores, SettingsActivity.class);

		// Theme: blue instead of the default green; the settings open again in it, as does every
		// screen after, its action bar in the new colour.
		assertEquals(0xFF2E7D32, ColorManager.getPrimaryColor(liveScores));
		tap(settings, SettingsActivity.PREF_THEME_COLOR);
		Dialog themeDialog = ShadowDialog.getLatestDialog();
		// Choosing light and pressing the secondary button applies the theme, finishes settings
		// and starts it again.
		themeDialog.findViewById(R.id.theme_light).performClick();
		themeDialog.findViewById(R.id.styled_dialog_secondary_button).performClick();
		assertTrue(settings.isFinishing());
		settings = next(settings, SettingsActivity.class);
		assertEquals(0xFF1565C0, ColorManager.getPrimaryColor(settings));
		CreditsActivity creditsScreen = start(CreditsActivity.class).get();
		assertEquals(0xFF1565C0, ColorManager.getPrimaryColor(creditsScreen));
		// Measured under the normal font; both font checks below compare against it.
		float normalSize = creditsText(creditsScreen).getTextSize();

		// Notifications off: the push service no longer delivers.
		tap(settings, SettingsActivity.PREF_NOTIFICATIONS_ENABLE);
		// Switched off in both the push service and the shared preference, and a news push is then
		// refused.
		assertFalse(PushManager.shared().getPreferences().isPushEnabled());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(SettingsActivity.PREF_NOTIFICATIONS_ENABLE, true));
		assertFalse(PushManager.deliverPush(null, Collections.singletonMap("action", "news")));

		// Clear cache, images and data: the cached files are gone.
		File data = new File(CacheManager.getCacheFolder(app), "0x01/en/page.db");
		data.getParentFile().mkdirs();
		assertTrue(data.createNewFile());
		tap(settings, SettingsActivity.PREF_CLEAR_CACHE);
		AlertDialog clearDialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the clear dialog is selected, then confirmed.
		shadowOf(clearDialog).clickOnItem(0);
		clearDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(data.exists());
		assertEquals(app.getString(R.string.message_cache_cleared), ShadowToast.getTextOfLatestToast());

		// Font size: Extra large draws the next screen's text larger (the credits below).
		chooseFontSize(settings, 3);
		// Extra large is stored as 130.
		assertEquals(130, PreferenceManager.getDefaultSharedPreferences(app).getInt(SettingsActivity.PREF_FONT_SIZE, -1));

		// Change log and credits.
		tap(settings, SettingsActivity.PREF_CHANGE_LOG);
		List<String> changeLog = texts(next(settings, ChangeLogActivity.class).getWindow().getDecorView());
		assertTrue(changeLog.toString(), changeLog.contains("Version 2.1")
				&& changeLog.contains("Partnership offer: buy a time without ads with coins"));
		tap(settings, SettingsActivity.PREF_CREDITS);
		List<String> credits = texts(next(settings, CreditsActivity.class).getWindow().getDecorView());
		assertTrue(credits.toString(), credits.contains("Credits") && credits.get(0).startsWith("Super Scores\n\nMade with"));
		// (scaled as Android scales a large font: less than linearly)
		assertTrue(creditsText(topActivity).getTextSize() > normalSize * SettingsActivity.FONT_SIZE_LARGE);
		chooseFontSize(settings, 0);
		// After going back to index 0 the size equals the first measure within 0.01.
		assertEquals(normalSize, creditsText(start(CreditsActivity.class).get()).getTextSize(), 0.01);

		// Notification sounds: one ringtone per kind of push, each showing its sound.
		tap(settings, SettingsActivity.PREF_NOTIFICATIONS_SOUNDS);
		SettingsNotificationSoundsActivity sounds = next(settings, SettingsNotificationSoundsActivity.class);
		// With no sound chosen, the favourite-goal preference shows the no-sounds text as its
		// summary.
		assertEquals(app.getString(R.string.no_sounds),
				sounds.findPreference(SettingsNotificationSoundsActivity.PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL).getSummary());

		// Both show their title on the window's action bar, and its Up leaves them.
		assertEquals(app.getString(R.string.activity_title_subsetting_notification_sounds), sounds.getActionBar().getTitle());
		assertEquals(app.getString(R.string.label_settings), settings.getActionBar().getTitle());
		for (Activity screen : new Activity[] {sounds, settings}) {
			ArrayList<View> up = new ArrayList<View>();
			// Up is found by its content description.
			screen.getWindow().getDecorView().findViewsWithText(up, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			up.get(0).performClick();
			// Up finishes each screen.
			assertTrue(screen.isFinishing());
		}
	}
}
