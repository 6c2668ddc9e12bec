/*
 * Callback of the head-to-head ActionMode. The two picked teams live in TableFragment and the
 * loader task. TableItemClickListener changes them and invalidates the mode, and
 * onPrepareActionMode then refreshes the subtitle and shows the action only once two teams are
 * picked.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.HeadToHeadActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.fragments.TableFragment;
import com.valrario.soccer.item.ItemTableTeam;
import com.valrario.soccer.loader.CompetitionTableLoaderTask;

/**
 * Head-to-head pick mode of the table: the rows tapped become team A and team B, and once both are
 * picked the mode's action opens HeadToHeadActivity for them. Ending the mode drops the picks.
 */
public class TableHeadToHeadCallback implements ActionMode.Callback {
	private final TableFragment fragment;

	public TableHeadToHeadCallback(TableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		TableFragment.setHeadToHeadActionMode(fragment, mode);
		// This flag is set true here and false in onDestroyActionMode, so it is true exactly while
		// the mode exists.
		TableFragment.setActionModeHeadToHead(fragment, true);
		mode.getMenuInflater().inflate(R.menu.table_head_to_head_action_mode, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return false;
		}

		ItemTableTeam teamA = TableFragment.getHeadToHeadTeamA(fragment);
		ItemTableTeam teamB = TableFragment.getHeadToHeadTeamB(fragment);

		mode.setTitle(activity.getString(R.string.h2h_title));
		// Two picks show "A vs B". A single pick shows that team's name whichever slot holds it;
		// for example, dropping team A leaves team B shown alone. No picks show the pick prompt.
		if (fragment.getActionModeHeadToHeadCount() == 2) {
			mode.setSubtitle(teamA.teamName + " vs " + teamB.teamName);
		} else if (teamA != null) {
			mode.setSubtitle(teamA.teamName);
		} else if (teamB != null) {
			mode.setSubtitle(teamB.teamName);
		} else {
			mode.setSubtitle(activity.getString(R.string.table_head_to_head_pick));
		}
		// Because the action stays hidden until the count is 2, onActionItemClicked normally sees
		// it only when both teams are set.
		menu.findItem(R.id.action_show_head_to_head).setVisible(fragment.getActionModeHeadToHeadCount() == 2);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		FragmentActivity activity = fragment.getActivity();
		ItemTableTeam teamA = TableFragment.getHeadToHeadTeamA(fragment);
		ItemTableTeam teamB = TableFragment.getHeadToHeadTeamB(fragment);

		// If the activity or either team is missing, the click is reported as unhandled and the
		// mode stays open.
		if (item.getItemId() == R.id.action_show_head_to_head && activity != null && teamA != null && teamB != null) {
			Intent intent = new Intent(activity, HeadToHeadActivity.class);
			intent.putExtra("EXTRA_TEAM_ID_A", teamA.id);
			intent.putExtra("EXTRA_TEAM_ID_B", teamB.id);
			intent.putExtra("EXTRA_TEAM_NAME_A", teamA.teamName);
			intent.putExtra("EXTRA_TEAM_NAME_B", teamB.teamName);
			intent.putExtra("EXTRA_COMPETITION_ID", fragment.mCompetitionId);
			intent.putExtra("EXTRA_SEASON_ID", fragment.mSeasonId);
			activity.startActivity(intent);
			// Finishing runs onDestroyActionMode, which drops both picks.
			mode.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		ItemTableTeam teamA = TableFragment.getHeadToHeadTeamA(fragment);
		ItemTableTeam teamB = TableFragment.getHeadToHeadTeamB(fragment);
		// Both row flags are reset so neither row stays highlighted after updateViewInformation.
		if (teamA != null) {
			teamA.isActionModeActivated = false;
		}
		if (teamB != null) {
			teamB.isActionModeActivated = false;
		}
		TableFragment.setHeadToHeadTeamA(fragment, null);
		TableFragment.setHeadToHeadTeamB(fragment, null);
		TableFragment.setHeadToHeadActionMode(fragment, null);
		TableFragment.setActionModeHeadToHead(fragment, false);

		CompetitionTableLoaderTask loaderTask = fragment.getLoaderTask();
		if (loaderTask != null) {
			String pageId = TableFragment.getPageId(fragment);
			// The loader task's per-page copies are cleared too, otherwise a later
			// restoreActionModeState would pick the teams again.
			loaderTask.setCurrentHeadToHeadTeamA(pageId, null);
			loaderTask.setCurrentHeadToHeadTeamB(pageId, null);
		}
		fragment.updateViewInformation();
	}
}
