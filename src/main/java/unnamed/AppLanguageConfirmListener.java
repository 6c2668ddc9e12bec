/*
 * Applies the pending app language when the dialog's OK is pressed. It reads the index left by the
 * choice listener, stores the matching value in shared preferences and shows the matching name as
 * the summary. It then reloads the application's localization and restarts the settings screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

import com.valrario.soccer.SettingsActivity;
import com.valrario.soccer.helper.LocalizationManager;

/**
 * App language dialog OK: stores the checked language, applies it and opens the settings again so
 * they show in it.
 */
public class AppLanguageConfirmListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;
  private final Preference preference;

  public AppLanguageConfirmListener(SettingsActivity settings, Preference preference) {
    this.settings = settings;
    this.preference = preference;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int index = SettingsActivity.getPendingAppLanguageIndex(settings);
    // Same language as now: nothing is saved and the screen is not restarted.
    if (index == SettingsActivity.getAppLanguageIndex(settings)) {
      return;
    }
    SettingsActivity.setAppLanguageIndex(settings, index);
    // The values and names arrays are read with the same index, so they must stay in the same
    // order.
    SettingsActivity.getSharedPrefs(settings).edit()
        .putString(SettingsActivity.PREF_APP_LANGUAGE, SettingsActivity.getAppLanguageValues(settings)[index]).commit();
    preference.setSummary(SettingsActivity.getAppLanguageNames(settings)[index]);

    LocalizationManager.setLocalization(settings.getApplication());
    // Finishing and then starting the same intent rebuilds the screen, so its strings load in the
    // new locale.
    settings.finish();
    settings.startActivity(settings.getIntent());
  }
}
