/*
 * Branches on whether a head-to-head mode is running. In both branches it writes the new choice to
 * the loader task under the fragment's page id, then restores the mode state and refreshes the
 * view.
 */
package unnamed;

import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.TableFragment;
import com.valrario.soccer.item.ItemTableTeam;
import com.valrario.soccer.loader.CompetitionTableLoaderTask;

/**
 * A tapped team row. In head-to-head mode it picks or drops one of the two teams; a third pick
 * replaces the team picked earlier. Otherwise it selects the team for the team action mode, and a
 * second tap on the selected team ends that mode. The choice is kept in the loader task, and
 * restoreActionModeState flags the rows and starts the mode.
 */
public class TableItemClickListener implements AdapterView.OnItemClickListener {
	private final TableFragment fragment;

	public TableItemClickListener(TableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		CompetitionTableLoaderTask loaderTask = fragment.getLoaderTask();

		// Non-team rows, and taps made before the fragment has a loader task, are ignored.
		if (!(item instanceof ItemTableTeam) || loaderTask == null) {
			return;
		}

		ItemTableTeam team = (ItemTableTeam) item;
		String pageId = TableFragment.getPageId(fragment);
		ActionMode headToHeadMode = TableFragment.getHeadToHeadActionMode(fragment);

		if (headToHeadMode != null) {
			ItemTableTeam teamA = TableFragment.getHeadToHeadTeamA(fragment);
			ItemTableTeam teamB = TableFragment.getHeadToHeadTeamB(fragment);

			// Tapping a picked team drops it, and an empty slot is filled A first. When both slots
			// are full, the slot not filled last is replaced. Example: X goes to A, Y goes to B
			// (lastAddTeamA false), then Z replaces A (true), then W replaces B.
			if (teamA != null && teamA.id == team.id) {
				teamA = null;
			} else if (teamB != null && teamB.id == team.id) {
				teamB = null;
			} else if (teamA == null) {
				teamA = team;
				TableFragment.setLastAddTeamA(fragment, true);
			} else if (teamB == null) {
				teamB = team;
				TableFragment.setLastAddTeamA(fragment, false);
			} else if (TableFragment.isLastAddTeamA(fragment)) {
				teamB = team;
				TableFragment.setLastAddTeamA(fragment, false);
			} else {
				teamA = team;
				TableFragment.setLastAddTeamA(fragment, true);
			}

			loaderTask.setCurrentHeadToHeadTeamA(pageId, teamA);
			loaderTask.setCurrentHeadToHeadTeamB(pageId, teamB);
			fragment.restoreActionModeState();
			headToHeadMode.invalidate();
		} else {
			ItemTableTeam current = TableFragment.getActionModeTeam(fragment);
			ActionMode actionMode = TableFragment.getActionMode(fragment);

			// The early return skips updateViewInformation, since finishing the mode runs
			// onDestroyActionMode, which refreshes the view itself.
			if (current != null && current.id == team.id && actionMode != null) {
				actionMode.finish();
				return;
			}

			loaderTask.setCurrentActionModeTeam(pageId, team);
			fragment.restoreActionModeState();
			// If a mode is already open for another team, invalidate re-runs its prepare step to
			// retitle it.
			if (actionMode != null) {
				actionMode.invalidate();
			}
		}

		fragment.updateViewInformation();
	}
}
