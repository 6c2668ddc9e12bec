/*
 * Set on the list of notification sound preferences, it hands each added ViewGroup row to
 * fitTextViewsFor as soon as the row is attached.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.valrario.soccer.SettingsNotificationSoundsActivity;

/**
 * Notification sounds list: every preference row added to the list gets its text views stretched
 * to the full width.
 */
public class SettingsHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
	private final SettingsNotificationSoundsActivity activity;

	public SettingsHierarchyChangeListener(SettingsNotificationSoundsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Only ViewGroup children are passed on; a plain view added to the list is ignored, as are
		// removals.
		if (child instanceof ViewGroup) {
			SettingsNotificationSoundsActivity.fitTextViewsFor(activity, (ViewGroup) child);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}
}
