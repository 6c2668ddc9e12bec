/*
 * Calls setSelectionFromTop on the fragment's list with a row and offset fixed at construction.
 */
package unnamed;

import com.valrario.soccer.fragments.CompetitionTopPlayersFragment;

/**
 * Scrolls the top player list to the given row and offset once the rows are laid out.
 */
public class ScrollRestoreRunnable2 implements Runnable {
	private final CompetitionTopPlayersFragment fragment;
	private final int firstVisiblePosition;
	private final int scrollTop;

	public ScrollRestoreRunnable2(CompetitionTopPlayersFragment fragment, int firstVisiblePosition, int scrollTop) {
		this.fragment = fragment;
		this.firstVisiblePosition = firstVisiblePosition;
		this.scrollTop = scrollTop;
	}

	@Override
	public void run() {
		// The fragment's list must exist when this runs, since getListView's result is used
		// directly.
		CompetitionTopPlayersFragment.getListView(fragment).setSelectionFromTop(firstVisiblePosition, scrollTop);
	}
}
