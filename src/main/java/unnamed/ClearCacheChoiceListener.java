/*
 * Each tap on a dialog item stores its position in the activity, where the confirm listener reads
 * it later.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.SettingsActivity;

/**
 * Clear cache dialog: keeps the checked option (a CacheManager.CLEAR_* value).
 */
public class ClearCacheChoiceListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;

  public ClearCacheChoiceListener(SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the list position and is used as the option value, so the item order must match the
    // CLEAR_* values.
    SettingsActivity.setClearCacheChoice(settings, which);
  }
}
