package com.valrario.soccer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvivik.atk.utils.SystemUtils;
import com.valrario.soccer.base.AbstractAnalyticsPreferenceActivity;
import com.valrario.soccer.base.AbstractBaseActivity;
import com.valrario.soccer.custom.views.SupportDialogBuilder;
import com.valrario.soccer.helper.Helper;
import com.valrario.soccer.helper.LocalizationManager;
import com.urbanairship.push.PushManager;

import unnamed.ListHierarchyChangeListener;
import unnamed.ClearCacheChoiceListener;
import unnamed.ClearCacheConfirmListener;
import unnamed.DataLanguageChoiceListener;
import unnamed.DataLanguageConfirmListener;
import unnamed.AppLanguageChoiceListener;
import unnamed.AppLanguageConfirmListener;
import unnamed.ThemeColorCancelListener;
import unnamed.ThemeColorConfirmListener;
import unnamed.FontSizeChoiceListener;
import unnamed.FontSizeConfirmListener;

/**
 * Activity to customize application settings.<br>
 * Application settings are defined in settings.xml file.
 *
 */
@SuppressWarnings("deprecation") // PreferenceActivity methods used here are deprecated
public class SettingsActivity extends AbstractAnalyticsPreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
  public static final String PREF_NOTIFICATIONS_ENABLE = "PREF_NOTIFICATIONS_ENABLE";
  public static final String PREF_NOTIFICATIONS_MUTE = "PREF_NOTIFICATIONS_MUTE";
  public static final String PREF_NOTIFICATIONS_VIBRATE = "PREF_NOTIFICATIONS_VIBRATE";
  public static final String PREF_NOTIFICATIONS_SOUNDS = "PREF_NOTIFICATIONS_SOUNDS";
  public static final String PREF_FILTER_COMPETITION = "PREF_FILTER_COMPETITION";
  public static final String PREF_CLEAR_CACHE = "PREF_CLEAR_CACHE";
  public static final String PREF_DATA_LANGUAGE = "PREF_DATA_LANGUAGE";
  public static final String PREF_APP_LANGUAGE = "PREF_APP_LANGUAGE";
  /**
   * The stored key is "PREF_THEME_ACTIONBAR_COLOR", not the constant's name. Changing the string
   * would orphan values already saved under the old key.
   */
  public static final String PREF_THEME_ACTIONBAR_STYLE = "PREF_THEME_ACTIONBAR_COLOR";
  public static final String PREF_THEME_COLOR = "PREF_THEME_COLOR";
  public static final String PREF_FONT_SIZE = "PREF_FONT_SIZE";
  public static final String PREF_CONTACT_US = "PREF_CONTACT_US";
  public static final String PREF_UPDATE = "PREF_UPDATE";
  public static final String PREF_CHANGE_LOG = "PREF_CHANGE_LOG";
  public static final String PREF_CREDITS = "PREF_CREDITS";
  public static final String PREF_ABOUT = "PREF_ABOUT";

  private String appLanguageTitle;
  private String[] appLanguageNames;
  private String[] appLanguageValues;
  private String dataLanguageTitle;
  private String[] dataLanguageNames;
  private String[] dataLanguageValues;
  private String[] fontSizeNames;
  private int[] fontSizeValues;
  private int[] actionBarColors;
  private int[] themeColors;
  private SharedPreferences sharedPrefs;

  public static final float FONT_SIZE_SMALL = 0.85f;
  public static final float FONT_SIZE_NORMAL = 1f;
  public static final float FONT_SIZE_LARGE = 1.15f;
  public static final float FONT_SIZE_X_LARGE = 1.3f;

  /**
   * Every index starts at 0, so any saved value that matches no array entry falls back to the
   * first entry.
   */
  private int clearCacheChoice = 0;
  private int dataLanguageIndex = 0;
  private int appLanguageIndex = 0;
  private int actionBarColorIndex = 0;
  private int themeColorIndex = 0;
  private int fontSizeIndex = 0;

  private int pendingAppLanguageIndex = 0;
  private int pendingDataLanguageIndex = 0;
  private int pendingFontSizeIndex = 0;

  @SuppressLint("NewApi")
  @SuppressWarnings("unchecked")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is applied before super.onCreate so the window and the themed attributes read
    // below already use it. Views created before a later setTheme call would keep the old style.
    AbstractBaseActivity.applyFontSize(this);
    final int theme = ThemeManager.getUserPreferTheme(this, ThemeManager.ActionBarStyle.USER_PREFERENCE);
    setTheme(theme);

    super.onCreate(savedInstanceState);

    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

    // ActionBar exists only from Honeycomb on; older versions skip the title and icon setup.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      ActionBar bar = getActionBar();
      if (bar != null) {
        bar.setTitle(getString(R.string.label_settings));
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

        // Resolved against the theme set above, so the home icon follows the user's theme. The
        // TypedArray must be recycled once read.
        int[] attr = {R.attr.themedIconHome};
        final TypedArray ta = obtainStyledAttributes(attr);
        bar.setIcon(ta.getDrawable(0));
        ta.recycle();
      }
    }

    // Called before setContentView and the string lookups below, so both run after the
    // localization is applied.
    LocalizationManager.setLocalization(getApplication()); // force localization

    setContentView(R.layout.settings);
    ListView listView = (ListView)findViewById(android.R.id.list);

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      // Remove padding from list view
      listView.setPadding(0, 0, 0, 0);
    }

    listView.setOnHierarchyChangeListener(new ListHierarchyChangeListener(this)); // use a custom HierarchyChangeListener

    addPreferencesFromResource(R.xml.settings); // add original preferences

    final CheckBoxPreference prefNotEnable = (CheckBoxPreference)findPreference(PREF_NOTIFICATIONS_ENABLE);
    final CheckBoxPreference prefNotAlert = (CheckBoxPreference)findPreference(PREF_NOTIFICATIONS_MUTE);
    Preference prefNotSubsettings = findPreference(PREF_NOTIFICATIONS_SOUNDS);
    final ListPreference prefNotVibrate = (ListPreference)findPreference(PREF_NOTIFICATIONS_VIBRATE);
    Preference prefAppLanguage = findPreference(PREF_APP_LANGUAGE);
    Preference prefThemeColor = findPreference(PREF_THEME_COLOR);
    Preference prefFontSize = findPreference(PREF_FONT_SIZE);
    final Preference prefFilterCompetition = findPreference(PREF_FILTER_COMPETITION);
    final Preference prefClearCache = findPreference(PREF_CLEAR_CACHE);
    final Preference prefFeedback = findPreference(PREF_CONTACT_US);
    final Preference prefUpdate = findPreference(PREF_UPDATE);
    final Preference prefChangeLog = findPreference(PREF_CHANGE_LOG);
    final Preference prefCredits = findPreference(PREF_CREDITS);
    final Preference prefAbout = findPreference(PREF_ABOUT);

    // setup listeners
    prefNotEnable.setOnPreferenceChangeListener(this);
    prefNotAlert.setOnPreferenceChangeListener(this);
    prefNotSubsettings.setOnPreferenceClickListener(this);
    prefNotVibrate.setOnPreferenceChangeListener(this);
    // This runs on every creation. Besides syncing the summary, it sends a vibration analytics
    // event each time the screen opens, not only when the value changes.
    updateVibrationSummary(prefNotVibrate, prefNotVibrate.getValue());

    prefAppLanguage.setOnPreferenceClickListener(this);
    String appLang = sharedPrefs.getString(PREF_APP_LANGUAGE, "0");
    appLanguageNames = getResources().getStringArray(R.array.language_app_names); // get language names
    appLanguageValues = getResources().getStringArray(R.array.language_app_values); // get language values
    // If several values match, the last one wins. If none matches the stored string (default "0"),
    // the index stays 0 and the first name is shown.
    for(int i = 0; i < appLanguageValues.length; i++) {
      if(appLang.compareTo(appLanguageValues[i]) == 0) {
        appLanguageIndex = i;
      }
    }    
    prefAppLanguage.setSummary(appLanguageNames[appLanguageIndex]);
    appLanguageTitle = getString(R.string.label_language_app);
    // Any label other than "language (app)", compared ignoring case, gets " - language" appended.
    // The same title is reused for the language dialog.
    if (appLanguageTitle.compareToIgnoreCase("language (app)") != 0) {
      appLanguageTitle += " - language";
    }
    prefAppLanguage.setTitle(appLanguageTitle);

    prefThemeColor.setOnPreferenceClickListener(this);
    int sharedActionBarColor = sharedPrefs.getInt(PREF_THEME_ACTIONBAR_STYLE, 1);
    int sharedThemeColor = sharedPrefs.getInt(PREF_THEME_COLOR, 0);
    actionBarColors = getResources().getIntArray(R.array.theme_actionbar); // get action bar colors values
    themeColors = getResources().getIntArray(R.array.theme_app); // get app theme colors values
    // Stored values are colour values, not positions, so the default 1 is matched against the
    // array contents. With no match the index stays 0.
    for(int i = 0; i < actionBarColors.length; i++) {
      if(sharedActionBarColor == actionBarColors[i]) {
        actionBarColorIndex = i;
      }
    }
    for(int i = 0; i < themeColors.length; i++) {
      if(sharedThemeColor == themeColors[i]) {
        themeColorIndex = i;
      }
    }

    prefFontSize.setOnPreferenceClickListener(this);
    // -1 is the fallback when nothing is stored. Unless font_size_values contains -1, that leaves
    // the index at 0 and shows the first name.
    int sharedFontSize = sharedPrefs.getInt(PREF_FONT_SIZE, -1);
    fontSizeNames = getResources().getStringArray(R.array.font_size_names); // get font size names
    fontSizeValues = getResources().getIntArray(R.array.font_size_values); // get font size values
    for(int i = 0; i < fontSizeValues.length; i++) {
      if(sharedFontSize == fontSizeValues[i]) {
        fontSizeIndex = i;
      }
    }
    prefFontSize.setTitle(getString(R.string.label_font_size));
    prefFontSize.setSummary(fontSizeNames[fontSizeIndex]);

    prefFilterCompetition.setOnPreferenceClickListener(this);	
    prefClearCache.setOnPreferenceClickListener(this);
    prefFeedback.setOnPreferenceClickListener(this);
    prefUpdate.setOnPreferenceClickListener(this);
    prefChangeLog.setOnPreferenceClickListener(this);
    prefCredits.setOnPreferenceClickListener(this);

    // The summary reads as the app title, a space, then the installed version name.
    prefAbout.setSummary(getString(R.string.title_app) + " " + SystemUtils.getCurrentVersionName(this));
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Settings are never left on screen before first-run setup has completed; the setup screen is
    // started and this one finished instead.
    if (!PrefsManager.isFirstInitCompleted(this)) { // first application init procedure not yet performed
      Intent intent = new Intent(this, FirstLoadActivity.class);
      startActivity(intent);
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override 
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue = true;

    switch (item.getItemId()) {
      // Respond to the action bar's Up/Home button
      case android.R.id.home: {
        // Up finishes this activity, returning to whatever is beneath it in the back stack rather
        // than a fixed parent.
        finish();
        break;
      }

      default:
        retValue = super.onOptionsItemSelected(item);
    }

    return retValue;
  }

  /**
   * Listen on preference change and save the updated preference value to application shared preference
   * 
   * @param preference	preference changed
   * @param newValue		new preference value
   * @return true
   */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Returning true lets the preference also keep the new value in its own state. Keys not
    // handled below are still accepted, just not saved here.
    String key = preference.getKey();

    if (key.equals(PREF_NOTIFICATIONS_ENABLE)) {
      // Checkbox preferences deliver a Boolean; the vibration list preference delivers a String.
      boolean value = (Boolean)newValue;

      // save updated value in shared preferences
      sharedPrefs.edit().putBoolean(key, value).commit();

      // enable/disable push notifications as set by user
      if (value) {
        PushManager.enablePush();
      } else {
        PushManager.disablePush();
      }

      Tracker t = ((BaseApplication)getApplication()).getTracker();

      // Build and send an Event.
      t.send(
          new HitBuilders.EventBuilder("settings_action", "setting_value_changed")
          .setLabel("notification_" + value)
          .build()
          );
    } else if (key.equals(PREF_NOTIFICATIONS_MUTE)) {
      boolean value = (Boolean)newValue;

      // save updated value in shared preferences
      sharedPrefs.edit().putBoolean(key, value).commit();

      Tracker t = ((BaseApplication)getApplication()).getTracker();

      // Build and send an Event.
      t.send(
          new HitBuilders.EventBuilder("settings_action", "setting_value_changed")
          .setLabel("notification_mute_" + value)
          .build()
          );
    } else if (key.equals(PREF_NOTIFICATIONS_VIBRATE)) {
      // save updated value in shared preferences
      sharedPrefs.edit().putString(key, (String)newValue).commit();

      updateVibrationSummary((ListPreference)preference, (String)newValue);
    }

    return true;
  }

  /**
   * Listen on preference click.
   * 
   * @param preference	preference clicked
   * @return true
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean onPreferenceClick(final Preference preference) {
    String key = preference.getKey();

    if (key.equals(PREF_DATA_LANGUAGE)) {
      // The dialog opens on the committed index and works on the pending copy. Cancel has no
      // listener and only dismisses, so the committed index stays as it was.
      pendingDataLanguageIndex = dataLanguageIndex;

      AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
      builder.setTitle(dataLanguageTitle);
      builder.setSingleChoiceItems(dataLanguageNames, pendingDataLanguageIndex, new DataLanguageChoiceListener(this));
      builder.setPositiveButton(R.string.action_ok, new DataLanguageConfirmListener(this, preference));
      builder.setNegativeButton(R.string.action_cancel, null);
      builder.show();
    } else if (key.equals(PREF_APP_LANGUAGE)) {
      // Same pending-copy scheme as the data language dialog; appLanguageIndex changes only
      // through its setter.
      pendingAppLanguageIndex = appLanguageIndex;

      AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
      builder.setTitle(appLanguageTitle);
      builder.setSingleChoiceItems(appLanguageNames, pendingAppLanguageIndex, new AppLanguageChoiceListener(this));
      builder.setPositiveButton(R.string.action_ok, new AppLanguageConfirmListener(this, preference));
      builder.setNegativeButton(R.string.action_cancel, null);
      builder.show();
    } else if (key.equals(PREF_THEME_COLOR)) {
      LayoutInflater inflater = this.getLayoutInflater();
      View layout = inflater.inflate(R.layout.theme_layout, null);

      RadioGroup colorGroup = (RadioGroup)layout.findViewById(R.id.theme_color);
      RadioButton colorLight = (RadioButton)layout.findViewById(R.id.color_light);
      RadioButton colorDark = (RadioButton)layout.findViewById(R.id.color_dark);
      RadioButton colorGraphite = (RadioButton)layout.findViewById(R.id.color_graphite);
      RadioGroup themeGroup = (RadioGroup)layout.findViewById(R.id.theme_style);
      RadioButton themeLight = (RadioButton)layout.findViewById(R.id.theme_light);
      RadioButton themeDark = (RadioButton)layout.findViewById(R.id.theme_dark);
      RadioButton themeGraphite = (RadioButton)layout.findViewById(R.id.theme_graphite);

      // The checked button depends on array order: index 0 checks dark, 1 checks light, and any
      // other index checks graphite. The theme_actionbar array must keep that order.
      if(actionBarColorIndex == 0) {
        colorDark.setChecked(true); // check the option
      }
      else if(actionBarColorIndex == 1) {
        colorLight.setChecked(true); // check the option
      }
      else {
        colorGraphite.setChecked(true); // check the option
      }

      // The same order rule applies to theme_app: index 0 is dark, 1 is light, and anything else
      // is graphite.
      if(themeColorIndex == 0) {
        themeDark.setChecked(true); // check the option
      }
      else if(themeColorIndex == 1) {
        themeLight.setChecked(true); // check the option
      }
      else {
        themeGraphite.setChecked(true); // check the option
      }

      SupportDialogBuilder builder = new SupportDialogBuilder(this);
      builder.setNegativeButton(R.string.action_cancel, new ThemeColorCancelListener(this));
      builder.setPositiveButton(R.string.action_ok, new ThemeColorConfirmListener(this, colorGroup, themeGroup));
      builder.setView(layout);
      builder.setTitle(getString(R.string.title_set_theme));
      Dialog dialog = builder.supportCreate();
      dialog.show();
    } else if (key.equals(PREF_FONT_SIZE)) {
      // Same pending-copy scheme; fontSizeIndex changes only through its setter.
      pendingFontSizeIndex = fontSizeIndex;

      AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
      builder.setTitle(getString(R.string.label_font_size));
      builder.setSingleChoiceItems(fontSizeNames, pendingFontSizeIndex, new FontSizeChoiceListener(this));
      builder.setPositiveButton(R.string.action_ok, new FontSizeConfirmListener(this, preference));
      builder.setNegativeButton(R.string.action_cancel, null);
      builder.show();
    } else if(key.compareTo(PREF_NOTIFICATIONS_SOUNDS) == 0) {
      Intent intent = new Intent(this, SettingsNotificationSoundsActivity.class);
      startActivity(intent);
    } else if (key.compareTo(PREF_FILTER_COMPETITION) == 0) {
      Intent intent = new Intent(this, FilterCompetitionsActivity.class);
      startActivity(intent);

      Tracker t = ((BaseApplication)getApplication()).getTracker();

      // Build and send an Event.
      t.send(
          new HitBuilders.EventBuilder("settings_action", "setting_pressed")
          .setLabel("filter_competition")
          .build()
          );
    } else if(key.compareTo(PREF_CLEAR_CACHE) == 0) {
      // Reset on every opening so a choice from an earlier dialog never carries into this one.
      clearCacheChoice = 0; // default value (nothing to do)

      AlertDialog.Builder builder = new AlertDialog.Builder(preference.getContext());
      builder.setTitle(getString(R.string.label_clear_cache));
      builder.setSingleChoiceItems(R.array.clear_cache_choices, clearCacheChoice, new ClearCacheChoiceListener(this));
      builder.setPositiveButton(R.string.action_ok, new ClearCacheConfirmListener(this));
      builder.setNegativeButton(R.string.action_cancel, null);
      builder.show();
    } else if(key.compareTo(PREF_CONTACT_US) == 0) {
      FeedbackActivity.FeedbackHelper.sendFeedback(this, findViewById(android.R.id.content));
    } else if(key.compareTo(PREF_UPDATE) == 0) {
      String applicationPackage = Helper.getPackageName(this);
      // The market: scheme hands this package's store listing to whichever app handles that
      // scheme.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationPackage)));
    } else if(key.compareTo(PREF_CHANGE_LOG) == 0) {
      Intent intent = new Intent(this, ChangeLogActivity.class);
      startActivity(intent);
    } else if(key.compareTo(PREF_CREDITS) == 0) {
      Intent intent = new Intent(this, CreditsActivity.class);
      startActivity(intent);
    }

    return true;
  }

  /**
   * Set {@link TextView} width to <b>LayoutParams.FILL_PARENT</b> on the given activity.
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @param parent	entry point ViewGroup context
   */
  public static void setTextViewsFullWidth(SettingsActivity settings, ViewGroup parent) {
    // Static entry point so code outside the class can reach the private recursive version.
    settings.setTextViewsFullWidth(parent);
  }

  /**
   * Set {@link TextView} width to <b>LayoutParams.FILL_PARENT</b>.<br>
   * Recursive method used to manage nested TextViews.
   * 
   * @param parent	entry point ViewGroup context
   */
  private void setTextViewsFullWidth(ViewGroup parent) {
    // Recurses into every nested ViewGroup. Only leaf TextViews change; their width becomes
    // FILL_PARENT, the same value as MATCH_PARENT.
    for (int i = 0; i < parent.getChildCount(); i++) {
      View v = parent.getChildAt(i);
      if (v instanceof ViewGroup) {
        setTextViewsFullWidth((ViewGroup) v);
      } else if (v instanceof TextView) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
      }
    }
  }

  /**
   * Set the vibration preference value, update its summary and track the change.
   * A null value selects the first entry.
   * 
   * @param listPref vibration preference
   * @param value selected value, or null
   */
  private void updateVibrationSummary(ListPreference listPref, String value) {
    String flag_trace = "vibration_";

    // With no stored value, the first entry is selected and persisted.
    if (value == null) {
      flag_trace += "default";
      listPref.setValueIndex(0);
    } else {
      // setValue persists the value and updates the entry that getEntry returns for the summary
      // below.
      listPref.setValue(value);

      // Any value other than "0", "1" or "2" leaves the label as plain "vibration_".
      if(value.compareTo("0") == 0) {
        flag_trace += "default";
      }
      else if(value.compareTo("1") == 0) {
        flag_trace += "always";
      }
      else if(value.compareTo("2") == 0) {
        flag_trace += "never";
      }
    }

    listPref.setSummary(listPref.getEntry());

    Tracker t = ((BaseApplication)getApplication()).getTracker();

    // Build and send an Event.
    t.send(
        new HitBuilders.EventBuilder("settings_action", "setting_value_changed")
        .setLabel(flag_trace)
        .build()
        );
  }

  /**
   * Return the collection of data language names
   * @return data language names 
   */
  public static String[] getDataLanguageNames(SettingsActivity settings) { return settings.dataLanguageNames; }

  /**
   * Return the collection of data language values
   * @return data language values
   */
  public static String[] getDataLanguageValues(SettingsActivity settings) { return settings.dataLanguageValues; }

  /**
   * Return the collection of app language names
   * @return app language names
   */
  public static String[] getAppLanguageNames(SettingsActivity settings) { return settings.appLanguageNames; }

  /**
   * Return the collection of app language values
   * @return app language values
   */
  public static String[] getAppLanguageValues(SettingsActivity settings) { return settings.appLanguageValues; }

  /**
   * Return the collection of font size names
   * @return font size names
   */
  public static String[] getFontSizeNames(SettingsActivity settings) { return settings.fontSizeNames; }

  /**
   * Return the collection of font size values
   * @return font size values
   */
  public static int[] getFontSizeValues(SettingsActivity settings) { return settings.fontSizeValues; }

  /**
   * Like the other static accessors here, this is how code outside the class reaches private
   * state. Each takes the activity explicitly.
   */
  public static SharedPreferences getSharedPrefs(SettingsActivity settings) { return settings.sharedPrefs; }

  /**
   * Set clear cache option choice
   * @param settings {@link SettingsActivity} parent activity
   * @param value clear cache option choice
   */
  public static void setClearCacheChoice(SettingsActivity settings, int value) {
    settings.clearCacheChoice = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return clear cache option choice
   */
  public static int getClearCacheChoice(SettingsActivity settings) {
    return settings.clearCacheChoice;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return app language index
   */
  public static int getAppLanguageIndex(SettingsActivity settings) {
    return settings.appLanguageIndex;
  }

  /**
   * Set app language index
   * @param settings {@link SettingsActivity} parent activity
   * @param value app language index
   */
  public static void setAppLanguageIndex(SettingsActivity settings, int value) {
    settings.appLanguageIndex = value;
  }

  /**
   * Set action bar color index
   * @param settings {@link SettingsActivity} parent activity
   * @param value action bar color index
   */
  public static void setActionBarColorIndex(SettingsActivity settings, int value) {
    settings.actionBarColorIndex = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return action bar color index
   */
  public static int getActionBarColorIndex(SettingsActivity settings) {
    return settings.actionBarColorIndex;
  }

  /**
   * Set theme color index
   * @param settings {@link SettingsActivity} parent activity
   * @param value theme color index
   */
  public static void setThemeColorIndex(SettingsActivity settings, int value) {
    settings.themeColorIndex = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity 
   * @return theme color index
   */
  public static int getThemeColorIndex(SettingsActivity settings) {
    return settings.themeColorIndex;
  }

  /**
   * Set font size index
   * @param settings {@link SettingsActivity} parent activity
   * @param value font size index
   */
  public static void setFontSizeIndex(SettingsActivity settings, int value) {
    settings.fontSizeIndex = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return font size index
   */
  public static int getFontSizeIndex(SettingsActivity settings) {
    return settings.fontSizeIndex;
  }

  /**
   * Set app language index as pending value
   * @param settings {@link SettingsActivity} parent activity
   * @param value app language index
   */
  public static void setPendingAppLanguageIndex(SettingsActivity settings, int value) {
	settings.pendingAppLanguageIndex = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return app pending language index
   */
  public static int getPendingAppLanguageIndex(SettingsActivity settings) {
	return settings.pendingAppLanguageIndex;
  }

  /**
   * Set data language index as pending value
   * @param settings {@link SettingsActivity} parent activity
   * @param value data language index
   */
  public static void setPendingDataLanguageIndex(SettingsActivity settings, int value) {
	settings.pendingDataLanguageIndex = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return pending data language index
   */
  public static int getPendingDataLanguageIndex(SettingsActivity settings) {
	return settings.pendingDataLanguageIndex;
  }

  /**
   * Set font size index as pending value
   * @param settings {@link SettingsActivity} parent activity
   * @param value font size index
   */
  public static void setPendingFontSizeIndex(SettingsActivity settings, int value) {
	settings.pendingFontSizeIndex = value;
  }

  /**
   * 
   * @param settings {@link SettingsActivity} parent activity
   * @return pending font size index
   */
  public static int getPendingFontSizeIndex(SettingsActivity settings) {
	return settings.pendingFontSizeIndex;
  }

}
