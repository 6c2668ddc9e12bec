/*
 * Stores the position of each tapped language in the activity. Nothing is saved until the confirm
 * listener runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.SettingsActivity;

/**
 * Data language dialog: keeps the checked language until OK.
 */
public class DataLanguageChoiceListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;

  public DataLanguageChoiceListener(SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the position in the language arrays that the confirm listener indexes.
    SettingsActivity.setPendingDataLanguageIndex(settings, which);
  }
}
