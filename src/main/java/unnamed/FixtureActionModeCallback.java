/*
 * Runs a contextual action mode for the team fixtures list. The selected fixture is held in the
 * fragment and mirrored into the loader task. Click and long-click listeners call selectFixture,
 * which marks the fixture, stores it and starts or refreshes the mode. The mode's callbacks read
 * the selection back from the fragment to set the title, relabel the follow item and act on menu
 * taps. When the mode ends, the selection is cleared everywhere and the list is redrawn.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.HeadToHeadActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.adapter.TeamInfoFixtureAdapter;
import com.valrario.soccer.fragments.TeamInfoFixturesFragment;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemTeamInfoFixture;
import com.valrario.soccer.loader.TeamInfoLoaderTask;

/**
 * Action mode of one selected team fixture: the head to head of the two teams, or follow or
 * unfollow the opponent. The selection is kept in the loader task, so it survives rotation; ending
 * the mode clears it.
 */
public class FixtureActionModeCallback implements ActionMode.Callback {
	private final TeamInfoFixturesFragment fragment;

	public FixtureActionModeCallback(TeamInfoFixturesFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Selects a fixture for the action mode, starting the mode if none is showing. Selecting the
	 * fixture already selected ends the mode.
	 */
	public static void selectFixture(TeamInfoFixturesFragment fragment, ItemTeamInfoFixture fixture) {
		ItemTeamInfoFixture current = TeamInfoFixturesFragment.getSelectedFixtureOf(fragment);
		ActionMode actionMode = TeamInfoFixturesFragment.getActionModeOf(fragment);
		// Fixtures are compared by match id, not by object, so a reloaded item for the same match
		// still counts as the current selection.
		if (current != null && current.matchId == fixture.matchId && actionMode != null) {
			actionMode.finish();
			return;
		}
		if (current != null) {
			// Only one row carries the highlight flag at a time, so the old fixture is unmarked
			// before the new one is marked.
			current.isActionModeActivated = false;
		}
		fixture.isActionModeActivated = true;
		TeamInfoFixturesFragment.setSelectedFixtureOf(fragment, fixture);
		storeSelection(fragment, fixture);

		if (actionMode == null) {
			// The activity must be an ActionBarActivity. Starting the mode runs onCreateActionMode
			// and then onPrepareActionMode, which read the selection stored just above.
			actionMode = ((ActionBarActivity) fragment.getActivity()).startSupportActionMode(
					TeamInfoFixturesFragment.getActionModeCallbackOf(fragment));
			TeamInfoFixturesFragment.setActionModeOf(fragment, actionMode);
		} else {
			// invalidate runs onPrepareActionMode again, so the title and follow label switch to
			// the newly chosen fixture.
			actionMode.invalidate();
		}
		// The adapter is redrawn so that rows show the changed isActionModeActivated flags.
		notifyAdapter(fragment);
	}

	private static void storeSelection(TeamInfoFixturesFragment fragment, ItemTeamInfoFixture fixture) {
		TeamInfoLoaderTask task = fragment.getLoaderTask();
		// Without a loader task the selection lives only in the fragment and is not carried over
		// to a recreated fragment.
		if (task != null) {
			// The selection is keyed by the fragment's page id, so each fixtures page keeps its
			// own selection.
			task.setCurrentActionModeFixture(TeamInfoFixturesFragment.getPageIdOf(fragment), fixture);
		}
	}

	private static void notifyAdapter(TeamInfoFixturesFragment fragment) {
		TeamInfoFixtureAdapter adapter = TeamInfoFixturesFragment.getFixtureAdapterOf(fragment);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.team_info_fixture_action_mode, menu);
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		ItemTeamInfoFixture fixture = TeamInfoFixturesFragment.getSelectedFixtureOf(fragment);
		FragmentActivity activity = fragment.getActivity();
		if (fixture == null || activity == null) {
			// Returning false tells the mode nothing changed, which happens when nothing is
			// selected or the fragment is detached.
			return false;
		}
		mode.setTitle(fixture.opponentName);
		// The label always offers the opposite of the current follow state. For a followed
		// opponent it shows the unfollow text, otherwise the follow text.
		menu.findItem(R.id.action_fixture_follow_opponent).setTitle(FollowingManager.isFollowTeam(activity, fixture.opponentId)
				? activity.getString(R.string.competition_unfollow_team, fixture.opponentName)
				: activity.getString(R.string.competition_follow_team, fixture.opponentName));
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		ItemTeamInfoFixture fixture = TeamInfoFixturesFragment.getSelectedFixtureOf(fragment);
		FragmentActivity activity = fragment.getActivity();
		if (fixture == null || activity == null) {
			return false;
		}
		if (item.getItemId() == R.id.action_fixture_head_to_head) {
			Intent intent = new Intent(activity, HeadToHeadActivity.class);
			intent.putExtra("EXTRA_MATCH_ID", fixture.matchId);
			// Team A is always this fragment's team and team B the opponent, whichever side of the
			// match each team played.
			intent.putExtra("EXTRA_TEAM_ID_A", TeamInfoFixturesFragment.getTeamIdOf(fragment));
			intent.putExtra("EXTRA_TEAM_ID_B", fixture.opponentId);
			intent.putExtra("EXTRA_TEAM_NAME_A", TeamInfoFixturesFragment.getTeamNameOf(fragment));
			intent.putExtra("EXTRA_TEAM_NAME_B", fixture.opponentName);
			intent.putExtra("EXTRA_SEASON_ID", fixture.seasonId);
			intent.putExtra("EXTRA_COMPETITION_ID", fixture.competitionId);
			activity.startActivity(intent);
			// Finishing the mode runs onDestroyActionMode, which clears the selection after the
			// new screen has been started.
			mode.finish();
			return true;
		} else if (item.getItemId() == R.id.action_fixture_follow_opponent) {
			if (FollowingManager.isFollowTeam(activity, fixture.opponentId)) {
				FollowingManager.unfollowTeam(activity, fixture.opponentId);
			} else {
				FollowingManager.followTeam(activity, fixture.opponentId, fixture.opponentName);
			}
			// The mode stays open after a follow toggle, and invalidate relabels the follow item
			// to match the new state.
			mode.invalidate();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		ItemTeamInfoFixture fixture = TeamInfoFixturesFragment.getSelectedFixtureOf(fragment);
		if (fixture != null) {
			fixture.isActionModeActivated = false;
		}
		// Clearing the stored mode as well lets the next long press start a new mode instead of
		// calling invalidate on this finished one.
		TeamInfoFixturesFragment.setSelectedFixtureOf(fragment, null);
		TeamInfoFixturesFragment.setActionModeOf(fragment, null);
		storeSelection(fragment, null);
		notifyAdapter(fragment);
	}
}
