/*
 * Maps the checked button of each radio group to index 0, 1 or 2. If either index differs from the
 * ones SettingsActivity holds, it stores the new indices, writes the matching array values to
 * shared preferences and restarts the activity with its own intent.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RadioGroup;

import com.valrario.soccer.R;
import com.valrario.soccer.SettingsActivity;

/**
 * Theme dialog OK: stores the checked action bar style and theme colour (the values of the
 * theme_actionbar and theme_app arrays, in the dialog's order dark, light, graphite) and opens the
 * settings again in the new theme. Screens opened from then on use it too.
 */
public class ThemeColorConfirmListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;
  private final RadioGroup colorGroup;
  private final RadioGroup themeGroup;

  public ThemeColorConfirmListener(SettingsActivity settings, RadioGroup colorGroup, RadioGroup themeGroup) {
    this.settings = settings;
    this.colorGroup = colorGroup;
    this.themeGroup = themeGroup;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int actionBarColorIndex = getIndex(colorGroup.getCheckedRadioButtonId(), R.id.color_dark, R.id.color_light);
    int themeColorIndex = getIndex(themeGroup.getCheckedRadioButtonId(), R.id.theme_dark, R.id.theme_light);
    // The dialog is dismissed before the early return, so it closes whether or not anything
    // changed.
    dialog.dismiss();

    if (actionBarColorIndex == SettingsActivity.getActionBarColorIndex(settings)
        && themeColorIndex == SettingsActivity.getThemeColorIndex(settings)) {
      return;
    }
    SettingsActivity.setActionBarColorIndex(settings, actionBarColorIndex);
    SettingsActivity.setThemeColorIndex(settings, themeColorIndex);
    // The indices select entries of theme_actionbar and theme_app, so both arrays need at least
    // three entries. commit writes synchronously, before the activity is restarted.
    SettingsActivity.getSharedPrefs(settings).edit()
        .putInt(SettingsActivity.PREF_THEME_ACTIONBAR_STYLE, settings.getResources().getIntArray(R.array.theme_actionbar)[actionBarColorIndex])
        .putInt(SettingsActivity.PREF_THEME_COLOR, settings.getResources().getIntArray(R.array.theme_app)[themeColorIndex])
        .commit();

    settings.finish();
    settings.startActivity(settings.getIntent());
  }

  /**
   * Maps a checked id to 0 for dark, 1 for light and 2 for anything else, so the third button and
   * a group with nothing checked (-1) both give 2.
   */
  private static int getIndex(int checkedId, int darkId, int lightId) {
    if (checkedId == darkId) {
      return 0;
    }
    return checkedId == lightId ? 1 : 2;
  }
}
