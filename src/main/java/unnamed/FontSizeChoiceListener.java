/*
 * Single-choice handler of the font size dialog that stores the checked index in SettingsActivity
 * as pending, leaving the saved preference untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.SettingsActivity;

/**
 * Font size dialog: keeps the checked size until OK.
 */
public class FontSizeChoiceListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;

  public FontSizeChoiceListener(SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the index of the item just checked.
    SettingsActivity.setPendingFontSizeIndex(settings, which);
  }
}
