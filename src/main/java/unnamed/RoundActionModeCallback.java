/*
 * Keeps one selected match per BaseRoundFragment in an action mode. selectMatch moves the
 * selection flag and starts or refreshes the mode, the prepare step labels both follow items from
 * FollowingManager, and a tapped item toggles following. Destroying the mode resets the fragment's
 * mCurrentActionModeMatch, mActionModeMatch and the loader's match together.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.BaseRoundFragment;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemRoundMatch;

/**
 * Action mode of one selected match of a round or fixtures list: follow or unfollow either team.
 * The favourite change is passed on so the other round pages redraw. Ending the mode clears the
 * selection.
 */
public class RoundActionModeCallback implements ActionMode.Callback {

    private final BaseRoundFragment fragment;

    public RoundActionModeCallback(BaseRoundFragment fragment) {
	this.fragment = fragment;
    }

    /**
     * Selects a match for the action mode of the fragment, starting the mode if none is running.
     * Selecting the match already selected ends the mode.
     */
    public static void selectMatch(BaseRoundFragment fragment, ItemRoundMatch match) {
	ItemRoundMatch current = fragment.mCurrentActionModeMatch;
	// A second select of the same id while the mode runs ends it; finish() leads to
	// onDestroyActionMode, which clears the selection.
	if (current != null && current.id == match.id && fragment.mActionModeMatch != null) {
	    fragment.mActionModeMatch.finish();
	    return;
	}
	if (current != null) {
	    // Only one row may carry the selection flag at a time.
	    current.isActionModeActivated = false;
	}
	match.isActionModeActivated = true;
	fragment.mCurrentActionModeMatch = match;
	fragment.setLoaderActionModeMatch(match);

	if (fragment.mActionModeMatch == null) {
	    // The host must be an ActionBarActivity for this cast; the mode is kept so later
	    // selections invalidate it rather than start another.
	    fragment.mActionModeMatch = ((ActionBarActivity) fragment.getActivity()).startSupportActionMode(fragment.mActionModeMatchCallback);
	} else {
	    // invalidate() reruns onPrepareActionMode, retitling the mode and items for the new match.
	    fragment.mActionModeMatch.invalidate();
	}
	fragment.roundNofifyDataSetChanged();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	mode.getMenuInflater().inflate(R.menu.round_action_mode, menu);
	return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
	ItemRoundMatch match = fragment.mCurrentActionModeMatch;
	FragmentActivity activity = fragment.getActivity();
	if (match == null || activity == null) {
	    // Returning false reports the menu as unchanged, as when the fragment is detached or
	    // nothing is selected.
	    return false;
	}

	mode.setTitle(match.teamNameA + " - " + match.teamNameB);
	menu.findItem(R.id.action_follow_team_a).setTitle(getFollowTitle(activity, match.teamIdA, match.teamNameA));
	menu.findItem(R.id.action_follow_team_b).setTitle(getFollowTitle(activity, match.teamIdB, match.teamNameB));
	return true;
    }

    private String getFollowTitle(FragmentActivity activity, int teamId, String teamName) {
	// E.g. a followed team gets the unfollow string with its name filled in, and any other team
	// gets the follow string.
	return FollowingManager.isFollowTeam(activity, teamId) ? activity.getString(R.string.competition_unfollow_team, teamName)
		: activity.getString(R.string.competition_follow_team, teamName);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	ItemRoundMatch match = fragment.mCurrentActionModeMatch;
	FragmentActivity activity = fragment.getActivity();
	if (match == null || activity == null) {
	    return false;
	}

	int teamId;
	String teamName;
	if (item.getItemId() == R.id.action_follow_team_a) {
	    teamId = match.teamIdA;
	    teamName = match.teamNameA;
	} else if (item.getItemId() == R.id.action_follow_team_b) {
	    teamId = match.teamIdB;
	    teamName = match.teamNameB;
	} else {
	    return false;
	}

	if (FollowingManager.isFollowTeam(activity, teamId)) {
	    FollowingManager.unfollowTeam(activity, teamId);
	} else {
	    FollowingManager.followTeam(activity, teamId, teamName);
	}
	fragment.roundNofifyDataSetChanged();
	fragment.requestFavoriteCallback();
	// Reruns onPrepareActionMode so the tapped item flips between follow and unfollow.
	mode.invalidate();
	return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
	if (fragment.mCurrentActionModeMatch != null) {
	    // Runs both when the user closes the mode and after selectMatch calls finish().
	    fragment.mCurrentActionModeMatch.isActionModeActivated = false;
	}
	fragment.mCurrentActionModeMatch = null;
	fragment.setLoaderActionModeMatch(null);
	// A null mode makes the next selectMatch start a new one.
	fragment.mActionModeMatch = null;
	fragment.roundNofifyDataSetChanged();
    }
}
