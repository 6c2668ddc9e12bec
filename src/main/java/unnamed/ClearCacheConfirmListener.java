/*
 * On OK, passes the choice the choice listener last stored to ClearCacheService as CLEAR_OPTION,
 * sets SHOW_TOAST, and starts the service.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrario.soccer.SettingsActivity;
import com.valrario.soccer.background.ClearCacheService;

/**
 * Clear cache dialog OK: clears the chosen part of the cache in the background; the service tells
 * the user when it is done.
 */
public class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
  private final SettingsActivity settings;

  public ClearCacheConfirmListener(SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(settings, ClearCacheService.class);
    // The stored choice is read at click time, so the last tap before OK wins.
    intent.putExtra("CLEAR_OPTION", SettingsActivity.getClearCacheChoice(settings));
    intent.putExtra("SHOW_TOAST", true);
    // startService returns at once; the clearing does not run inside this dialog callback.
    settings.startService(intent);
  }
}
