/*
 * Restores the person statistics list to its saved first visible row.
 */
package unnamed;

import android.widget.ListView;

import com.valrario.soccer.fragments.PersonStatisticsFragment;

/**
 * Scrolls the person statistics list back to the row and offset saved before recreation.
 */
public class StatisticsScrollRestorer implements Runnable {
	private final PersonStatisticsFragment fragment;

	public StatisticsScrollRestorer(PersonStatisticsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ListView listView = PersonStatisticsFragment.getListView(fragment);
		// The list is null if the view is gone; then nothing is restored.
		if (listView != null) {
			// setSelectionFromTop restores both the row and its pixel offset from the list's top
			// edge, so a half-scrolled row comes back at the same height.
			listView.setSelectionFromTop(PersonStatisticsFragment.getSavedFirstVisible(fragment),
					PersonStatisticsFragment.getSavedScrollTop(fragment));
		}
	}
}
