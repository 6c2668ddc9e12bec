/*
 * Reads the pending position, saves the value at that position under PREF_DATA_LANGUAGE, and shows
 * the name at the same position.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

import com.valrario.soccer.SettingsActivity;

/**
 * Data language dialog OK: stores the checked language and shows it as the summary.
 */
public class DataLanguageConfirmListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;
  private final Preference preference;

  public DataLanguageConfirmListener(SettingsActivity settings, Preference preference) {
    this.settings = settings;
    this.preference = preference;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int index = SettingsActivity.getPendingDataLanguageIndex(settings);
    // commit writes synchronously. The values and names arrays must be in the same order, and the
    // index must lie within both.
    SettingsActivity.getSharedPrefs(settings).edit()
        .putString(SettingsActivity.PREF_DATA_LANGUAGE, SettingsActivity.getDataLanguageValues(settings)[index]).commit();
    // The same index goes into the names array; for example, position 2 saves value 2 and shows
    // name 2.
    preference.setSummary(SettingsActivity.getDataLanguageNames(settings)[index]);
  }
}
