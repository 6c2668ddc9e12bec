/*
 * Holds the competition and season currently shown. A selection reads the competition at that
 * position from the fragment's list. The listener is called only when the pair differs, and the
 * new pair is then remembered.
 */
package unnamed;

import android.support.v7.app.ActionBar;

import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.fragments.TeamInfoBaseFragment;

import java.util.ArrayList;

/**
 * Action bar list navigation of a team info page: picking another competition of the team tells
 * the page, which reloads its data for that competition and season. Picking the one shown does
 * nothing.
 */
public class CompetitionNavigationListener implements ActionBar.OnNavigationListener {
	private final TeamInfoBaseFragment fragment;
	private final TeamInfoBaseFragment.OnCompetitionChangeListener listener;
	/**
	 * Updated on every change, so these always name the last pair passed to the listener.
	 */
	private int currentSeasonId;
	private int currentCompetitionId;

	public CompetitionNavigationListener(TeamInfoBaseFragment fragment, int currentSeasonId,
			TeamInfoBaseFragment.OnCompetitionChangeListener listener, int currentCompetitionId) {
		this.fragment = fragment;
		this.currentSeasonId = currentSeasonId;
		this.listener = listener;
		this.currentCompetitionId = currentCompetitionId;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		ArrayList<?> items = TeamInfoBaseFragment.getCompetitionListOf(fragment);
		// A missing list or a position outside it returns false and changes nothing.
		if (items == null || itemPosition < 0 || itemPosition >= items.size()) {
			return false;
		}
		// Each item is cast on selection, so the list must hold TeamInfoActivity.Competition
		// objects.
		TeamInfoActivity.Competition competition = (TeamInfoActivity.Competition) items.get(itemPosition);
		// A difference in either id counts as a change; for example, the same competition in
		// another season reloads.
		if (competition.getCompetitionId() != currentCompetitionId || competition.getSeasonId() != currentSeasonId) {
			// Kept here too, so selecting the same item again before the new data arrives does not
			// reload twice.
			currentCompetitionId = competition.getCompetitionId();
			currentSeasonId = competition.getSeasonId();
			// A null listener still moves the stored pair, so picking this item again does
			// nothing.
			if (listener != null) {
				listener.onCompetitionChanged(currentCompetitionId, currentSeasonId);
			}
		}
		return true;
	}
}
