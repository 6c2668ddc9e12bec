/*
 * OK handler of the font size dialog that turns the pending index into the applied one and
 * persists it.
 */
package unnamed;

import android.content.DialogInterface;
import android.preference.Preference;

import com.valrario.soccer.SettingsActivity;

/**
 * Font size dialog OK: stores the checked size and shows it as the summary.
 */
public class FontSizeConfirmListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;
  private final Preference preference;

  public FontSizeConfirmListener(SettingsActivity settings, Preference preference) {
    this.settings = settings;
    this.preference = preference;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int index = SettingsActivity.getPendingFontSizeIndex(settings);
    // The pending index comes from the choice listener; it is valid only when the choice listener
    // has set it or the settings screen gave it a start value.
    SettingsActivity.setFontSizeIndex(settings, index);
    SettingsActivity.getSharedPrefs(settings).edit()
        .putInt(SettingsActivity.PREF_FONT_SIZE, SettingsActivity.getFontSizeValues(settings)[index]).commit();
    preference.setSummary(SettingsActivity.getFontSizeNames(settings)[index]);
  }
}
