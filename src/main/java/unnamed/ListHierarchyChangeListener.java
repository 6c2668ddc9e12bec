/*
 * Watches the settings list for added rows and widens the text views of each new row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valrario.soccer.SettingsActivity;

/**
 * Settings list: every preference row added to the list gets its text views stretched to the
 * full width.
 */
public class ListHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
  private final SettingsActivity settings;

  public ListHierarchyChangeListener(SettingsActivity settings) {
    this.settings = settings;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    // Only rows that are view groups are passed on. A plain view has no children to widen.
    if (child instanceof ViewGroup) {
      SettingsActivity.setTextViewsFullWidth(settings, (ViewGroup) child);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
  }
}
