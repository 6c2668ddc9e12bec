/*
 * Moves the selection of a CustomStatisticsTab to the tapped child and notifies its listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.custom.views.CustomStatisticsTab;

/**
 * A tapped tab of CustomStatisticsTab becomes the selected one, with the weight animation, and the
 * listener is told. Tapping the selected tab does nothing.
 */
public class StatisticsTabClickListener implements View.OnClickListener {
	private final CustomStatisticsTab tab;

	public StatisticsTabClickListener(CustomStatisticsTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		int index = tab.indexOfChild(v);
		// indexOfChild returns -1 for a view that is not a child of the tab, and such a tap is
		// ignored.
		if (index < 0 || index == CustomStatisticsTab.getSelectedIndex(tab)) {
			return;
		}

		// The new index is stored before the animation and the callback, so both see the updated
		// selection.
		CustomStatisticsTab.setSelectedIndex(tab, index);
		CustomStatisticsTab.startTabAnimation(tab, v);

		CustomStatisticsTab.OnTabSelectedListener listener = CustomStatisticsTab.getTabSelectedListener(tab);
		// The listener is optional; without one, only the selection and the animation change.
		if (listener != null) {
			listener.onTabSelected(CustomStatisticsTab.getSectionId(tab), index);
		}
	}
}
