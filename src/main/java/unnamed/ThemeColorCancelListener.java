/*
 * Dismisses the theme dialog and writes no preference; the SettingsActivity argument is not
 * stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.SettingsActivity;

/**
 * Theme dialog Cancel: closes the dialog and keeps the theme.
 */
public class ThemeColorCancelListener implements DialogInterface.OnClickListener {

  public ThemeColorCancelListener(SettingsActivity settings) {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
