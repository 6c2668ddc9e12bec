/*
 * Sets the team ListView's first visible row and top offset from the values
 * CompetitionTeamsFragment saved. mListView must be set when this runs.
 */
package unnamed;

import com.valrario.soccer.fragments.CompetitionTeamsFragment;

/**
 * Puts the team list back at the row and offset saved before recreation.
 */
public class TeamsScrollRunnable implements Runnable {
	private final CompetitionTeamsFragment fragment;

	public TeamsScrollRunnable(CompetitionTeamsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mListView.setSelectionFromTop(CompetitionTeamsFragment.getFirstVisiblePosition(fragment),
				CompetitionTeamsFragment.getScrollTop(fragment));
	}
}
