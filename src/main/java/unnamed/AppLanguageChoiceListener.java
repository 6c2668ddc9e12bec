/*
 * Records each row the user checks in the app language dialog as the settings activity's pending
 * index; nothing is stored or applied until the OK listener reads it.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.SettingsActivity;

/**
 * App language dialog: keeps the checked language until OK.
 */
public class AppLanguageChoiceListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;

  public AppLanguageChoiceListener(SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SettingsActivity.setPendingAppLanguageIndex(settings, which);
  }
}
