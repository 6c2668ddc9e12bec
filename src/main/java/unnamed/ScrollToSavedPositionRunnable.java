/*
 * Reads the saved row and offset from the fragment at run time, not at construction, and applies
 * them with setSelectionFromTop.
 */
package unnamed;

import com.valrario.soccer.fragments.MatchInfoOverviewFragment;

/**
 * Puts the overview list back at the row and offset saved before the fragment was recreated.
 */
public class ScrollToSavedPositionRunnable implements Runnable {
	private final MatchInfoOverviewFragment fragment;

	public ScrollToSavedPositionRunnable(MatchInfoOverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The fragment's list view must exist when this runs.
		MatchInfoOverviewFragment.getListView(fragment).setSelectionFromTop(
				MatchInfoOverviewFragment.getSavedFirstVisible(fragment),
				MatchInfoOverviewFragment.getSavedScrollTop(fragment));
	}
}
