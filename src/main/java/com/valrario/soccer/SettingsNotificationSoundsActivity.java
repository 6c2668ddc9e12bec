/*
 * Shows four ringtone pickers for the start/end and goal notification sounds of general and
 * favorite matches, each with a summary giving the title of the stored sound. onCreate applies
 * font size and theme before super.onCreate, inflates the preference XML and looks up the four
 * RingtonePreference objects by their keys. The first onResume registers this activity as their
 * change listener and fills their summaries. Later, onPreferenceChange writes the picked URI
 * string to the default SharedPreferences under the same key, refreshes the summary through
 * loadRingtoneSummary and sends an analytics event.
 */
package com.valrario.soccer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.valrario.soccer.base.AbstractAnalyticsPreferenceActivity;
import com.valrario.soccer.base.AbstractBaseActivity;

import unnamed.SettingsHierarchyChangeListener;

public class SettingsNotificationSoundsActivity extends AbstractAnalyticsPreferenceActivity
		implements Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener {

	/**
	 * Fallback passed to getString when a key holds no sound yet; loadRingtoneSummary checks for
	 * this exact string to substitute the system default notification sound.
	 */
	public static final String DEFAULT_NOTIFICATION_URI = "DEFAULT_NOTIFICATION_URI";

	/**
	 * Assigned in onCreate, and read or written by loadRingtoneSummary and onPreferenceChange, so
	 * neither of those may run before onCreate.
	 */
	private SharedPreferences preferences;
	/**
	 * Each key is used twice: to find the preference in the inflated XML and as the
	 * SharedPreferences key that holds the chosen sound's URI string.
	 */
	public static final String PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END = "PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END";
	public static final String PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL = "PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL";
	public static final String PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END = "PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END";
	public static final String PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL = "PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL";

	protected RingtonePreference generalMatchStart;
	protected RingtonePreference generalMatchGoal;
	protected RingtonePreference favoriteMatchStart;
	protected RingtonePreference favoriteMatchGoal;

	/**
	 * Limits listener setup and summary loading to the first onResume of this instance; later
	 * summary updates come from onPreferenceChange.
	 */
	protected boolean isFirstResume = true;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Font size and theme are set before super.onCreate so that every view built afterwards
		// uses them.
		AbstractBaseActivity.applyFontSize(this);
		int theme = ThemeManager.getUserPreferTheme(this, ThemeManager.ActionBarStyle.USER_PREFERENCE);
		this.setTheme(theme);

		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			final ActionBar actionBar = getActionBar();
			actionBar.setTitle(getString(R.string.activity_title_subsetting_notification_sounds));
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE);
			// Reads the logo drawable from the current theme's attribute; the TypedArray is
			// recycled once the drawable has been taken.
			TypedArray a = obtainStyledAttributes(new int[] { R.attr.ss_logo_66x66 });
			Drawable drawable = a.getDrawable(0);
			actionBar.setIcon(drawable);
			a.recycle();
		}

		setContentView(R.layout.activity_settings);

		// Remove left, right padding on <3.0
		ListView lv = (ListView) findViewById(android.R.id.list);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			lv.setPadding(0, 0, 0, 0);
		}

		lv.setOnHierarchyChangeListener(new SettingsHierarchyChangeListener(this));

		// Load the settings from an XML resource
		addPreferencesFromResource(R.xml.activity_settings_notification_sounds);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// findPreference returns null when the XML has no preference with that key, and onResume
		// skips null fields; the cast requires the key to name a RingtonePreference.
		generalMatchStart = (RingtonePreference) findPreference(PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END);
		generalMatchGoal = (RingtonePreference) findPreference(PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL);
		favoriteMatchStart = (RingtonePreference) findPreference(PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END);
		favoriteMatchGoal = (RingtonePreference) findPreference(PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstResume) {
			if (generalMatchStart != null) {
				generalMatchStart.setOnPreferenceChangeListener(this);
				loadRingtoneSummary(generalMatchStart, PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END, DEFAULT_NOTIFICATION_URI);
			}
			if (generalMatchGoal != null) {
				generalMatchGoal.setOnPreferenceChangeListener(this);
				loadRingtoneSummary(generalMatchGoal, PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL, DEFAULT_NOTIFICATION_URI);
			}
			if (favoriteMatchStart != null) {
				favoriteMatchStart.setOnPreferenceChangeListener(this);
				loadRingtoneSummary(favoriteMatchStart, PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END, DEFAULT_NOTIFICATION_URI);
			}
			if (favoriteMatchGoal != null) {
				favoriteMatchGoal.setOnPreferenceChangeListener(this);
				loadRingtoneSummary(favoriteMatchGoal, PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL, DEFAULT_NOTIFICATION_URI);
			}
			isFirstResume = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Sound setting changed
		String key = preference.getKey();
		// Only the four sound keys are handled; any other key falls through and is accepted
		// unchanged.
		if (key.equals(PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END) ||
				key.equals(PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL) ||
				key.equals(PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END) ||
				key.equals(PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL)) {
			// Save the value
			preferences.edit().putString(key, (String) newValue).commit();

			// Load ringtone and set the summary
			loadRingtoneSummary((RingtonePreference) preference, key, DEFAULT_NOTIFICATION_URI);

			// Analytic 
			String settingValueChangedLabel = "notification_sound_";
			// Builds the analytics label from the key, for example the favorite goal key gives
			// "notification_sound_favorite_goal".
			if (key.equals(PREF_NOTIFICATIONS_SOUNDS_GENERAL_MATCH_START_END)) {
				settingValueChangedLabel += "start_end";
			} else if (key.equals(PREF_NOTIFICATIONS_SOUNDS_GENERAL_GOAL)) {
				settingValueChangedLabel += "goal";
			} else if (key.equals(PREF_NOTIFICATIONS_SOUNDS_FAVORITE_MATCH_START_END)) {
				settingValueChangedLabel += "favorite_start_end";
			} else if (key.equals(PREF_NOTIFICATIONS_SOUNDS_FAVORITE_GOAL)) {
				settingValueChangedLabel += "favorite_goal";
			}

			// Sends one event with category "settings_action", action "setting_value_changed" and
			// the label built above.
			Tracker t = ((BaseApplication) getApplication()).getTracker();
			EventBuilder eventBuilder = new HitBuilders.EventBuilder("settings_action",
					"setting_value_changed");
			eventBuilder.setLabel(settingValueChangedLabel);
			// Build and send an Event.
			t.send(eventBuilder.build());
		}

		// Returning true lets the preference persist the new value as well; the commit above has
		// already written the same string.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return true;
	}

	/**
	 * Resolves the stored URI string to a Ringtone to show its title. Example: with nothing
	 * stored, ringtoneStr is DEFAULT_NOTIFICATION_URI, the first lookup gives null, so the system
	 * default notification sound is looked up and its title shown. Any other string that resolves
	 * to no ringtone shows the no-sounds text.
	 */
	private void loadRingtoneSummary(RingtonePreference preference, String key, String defaultValue) {
		String ringtoneStr = preferences.getString(key, defaultValue);
		Uri ringtoneUri = Uri.parse(ringtoneStr);

		Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);

		// For default when the ringtone data was not set on preferences, the ringtone will be null 
		if (ringtone == null && ringtoneStr.equals(DEFAULT_NOTIFICATION_URI)) {
			Uri defaultNotificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			ringtone = RingtoneManager.getRingtone(this, defaultNotificationUri);
		}

		if (ringtone == null) {
			// ==== Dealing with remove all sounds option(choose None)
			// if the ringtone was (using the RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT)
			// => title will be empty
			// => summary will be empty (if using ringtone.getTitle)
			// so use an alternate string
			preference.setSummary(getString(R.string.no_sounds));
		} else {
			preference.setSummary(ringtone.getTitle(this));
		}

		preference.setOnPreferenceChangeListener(this);
	}

	/**
	 * The Up button closes this screen; every other item goes to the superclass, whose result is
	 * returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		if (item.getItemId() == android.R.id.home) {
			this.finish();
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Stretches the text views inside the given group to full width.
	 * @param activity
	 * @param viewGroup
	 */
	public static void fitTextViewsFor(SettingsNotificationSoundsActivity activity, ViewGroup viewGroup) {
		activity.fitTextViews(viewGroup);
	}

	/**
	 * Walks the view tree depth first, recursing into each ViewGroup and setting every TextView's
	 * layout width to MATCH_PARENT; the new width applies from the next layout pass.
	 */
	private void fitTextViews(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);

			if (view instanceof ViewGroup) {
				fitTextViews((ViewGroup) view);
			} else if (view instanceof TextView) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
	}

}
