/*
 * Moves the transfers expandable list to the saved first visible position and top offset, and does
 * nothing while the list view is null.
 */
package unnamed;

import com.valrario.soccer.fragments.TeamInfoTransfersFragment;

/**
 * Scrolls the team transfers list back to the row and offset saved before recreation.
 */
public class TeamInfoTransfersScrollRunnable implements Runnable {
	private final TeamInfoTransfersFragment fragment;

	public TeamInfoTransfersScrollRunnable(TeamInfoTransfersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mExpListContent != null) {
			// The second argument is a pixel offset from the list's top for that row.
			fragment.mExpListContent.setSelectionFromTop(TeamInfoTransfersFragment.getFirstVisiblePosition(fragment),
					TeamInfoTransfersFragment.getScrollTop(fragment));
		}
	}
}
