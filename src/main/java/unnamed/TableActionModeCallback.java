/*
 * Drives the support ActionMode for one table team using state held in TableFragment: the mode
 * itself and the selected team. onPrepareActionMode titles the mode and labels the follow item
 * from the current follow state. Menu actions either launch TeamInfoActivity or toggle following.
 * Destroying the mode clears the state in both the fragment and the loader task.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.R;
import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.fragments.TableFragment;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemTableTeam;
import com.valrario.soccer.loader.CompetitionTableLoaderTask;

/**
 * Action mode of one selected table team: open its team info, or follow/unfollow it. Ending the
 * mode clears the selection.
 */
public class TableActionModeCallback implements ActionMode.Callback {
	private final TableFragment fragment;

	public TableActionModeCallback(TableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// The mode is stored first so the fragment can later finish or invalidate it, as
		// TableItemClickListener does.
		TableFragment.setActionMode(fragment, mode);
		mode.getMenuInflater().inflate(R.menu.table_action_mode, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		ItemTableTeam team = TableFragment.getActionModeTeam(fragment);
		FragmentActivity activity = fragment.getActivity();
		// Returning false reports that the menu was not updated; this happens when the team is
		// gone or the fragment is detached.
		if (team == null || activity == null) {
			return false;
		}

		mode.setTitle(team.teamName);
		menu.findItem(R.id.action_follow_team).setTitle(FollowingManager.isFollowTeam(activity, team.id)
				? activity.getString(R.string.competition_unfollow_team, team.teamName)
				: activity.getString(R.string.competition_follow_team, team.teamName));
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		ItemTableTeam team = TableFragment.getActionModeTeam(fragment);
		FragmentActivity activity = fragment.getActivity();
		if (team == null || activity == null) {
			return false;
		}

		if (item.getItemId() == R.id.action_team_info) {
			Intent intent = new Intent(activity, TeamInfoActivity.class);
			intent.putExtra("EXTRA_TEAM_ID", team.id);
			intent.putExtra("EXTRA_TEAM_NAME", team.teamName);
			intent.putExtra("EXTRA_COMPETITION_ID", fragment.mCompetitionId);
			intent.putExtra("EXTRA_SEASON_ID", fragment.mSeasonId);
			activity.startActivity(intent);
			// Finishing runs onDestroyActionMode, which clears the selection before the new screen
			// returns.
			mode.finish();
			return true;
		} else if (item.getItemId() == R.id.action_follow_team) {
			if (FollowingManager.isFollowTeam(activity, team.id)) {
				FollowingManager.unfollowTeam(activity, team.id);
			} else {
				FollowingManager.followTeam(activity, team.id, team.teamName);
			}
			fragment.updateViewInformation();
			// invalidate re-runs onPrepareActionMode, which relabels the follow item from the new
			// follow state.
			mode.invalidate();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		ItemTableTeam team = TableFragment.getActionModeTeam(fragment);
		// The row's flag is reset so it stops showing as selected once updateViewInformation
		// redraws.
		if (team != null) {
			team.isActionModeActivated = false;
		}
		TableFragment.setActionModeTeam(fragment, null);
		TableFragment.setActionMode(fragment, null);

		// The loader task keeps the choice per page and restoreActionModeState works from it, so
		// it is cleared there too, or the mode would return.
		CompetitionTableLoaderTask loaderTask = fragment.getLoaderTask();
		if (loaderTask != null) {
			loaderTask.setCurrentActionModeTeam(TableFragment.getPageId(fragment), null);
		}
		fragment.updateViewInformation();
	}
}
