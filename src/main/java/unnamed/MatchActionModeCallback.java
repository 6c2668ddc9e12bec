/*
 * Drives the action mode for the fragment's active match. Creation builds a custom title view,
 * flags the match and tells the loader task which match is in action mode for the page. Each menu
 * preparation shows either pin or unpin, depending on the stored pin state, and a pin change
 * invalidates the mode to swap them. Destruction undoes the flag, the fragment's references and
 * the task's record. Each callback rereads the active match from the fragment, so the fragment
 * must set it before the mode starts.
 */
package unnamed;

import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.fragments.dialog.PushNotificationSettingsMatchDialogFragment;
import com.valrario.soccer.helper.PinnedMatchesManager;
import com.valrario.soccer.item.ItemLiveScoresMatch;
import com.valrario.soccer.loader.LiveScoresLoaderTask;

/**
 * Action mode of a match on the live scores, titled with its two teams: pin or unpin the match, or
 * open its push settings. A pin lasts until a day after kick-off (PinnedMatchesManager); pinned
 * matches are listed in their own group at the top of every page.
 */
public class MatchActionModeCallback implements ActionMode.Callback
{
    private final LiveScoresFragment fragment;

    public MatchActionModeCallback(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        ItemLiveScoresMatch match = LiveScoresFragment.getActiveMatch(fragment);
        if (match == null || fragment.getActivity() == null)
        {
            // Returning false from onCreateActionMode cancels the action mode, so a missing match
            // or a detached fragment shows nothing.
            return false;
        }
        mode.getMenuInflater().inflate(R.menu.menu_live_scores_match_action, menu);

        // The title view is inflated without a parent and kept in the fragment, where
        // bindMatchTeamsFor fills in the teams of the match.
        View matchView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.action_mode_live_scores_match, null);
        LiveScoresFragment.setMatchView(fragment, matchView);
        LiveScoresFragment.bindMatchTeamsFor(fragment, 1, match);
        mode.setCustomView(matchView);

        // The flag is set before notifyDataSetChanged so the rebound rows can show this match as
        // the one in action mode.
        match.isActionModeActivated = true;
        LiveScoresFragment.getAdapter(fragment).notifyDataSetChanged();

        LiveScoresLoaderTask task = fragment.getLiveScoresLoaderTask();
        if (task != null)
        {
            // The task keeps the match for this page. It is cleared again in onDestroyActionMode.
            task.setCurrentActionModeMatch(fragment.getPageId(), match);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        ItemLiveScoresMatch match = LiveScoresFragment.getActiveMatch(fragment);
        if (match == null || fragment.getActivity() == null)
        {
            return false;
        }
        // Exactly one of pin and unpin is visible, matching the saved state for the match id.
        boolean isPinned = PinnedMatchesManager.isPinMatch(fragment.getActivity(), match.id);
        menu.findItem(R.id.action_pin).setVisible(!isPinned);
        menu.findItem(R.id.action_unpin).setVisible(isPinned);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        ItemLiveScoresMatch match = LiveScoresFragment.getActiveMatch(fragment);
        if (match == null || fragment.getActivity() == null)
        {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.action_pin || id == R.id.action_unpin)
        {
            if (id == R.id.action_pin)
            {
                // A match with no known kick-off is kept for the day of its page.
                long matchTimestamp = match.startTimestamp != -1 ? match.startTimestamp : fragment.getPageTimestamp();
                PinnedMatchesManager.pinMatch(fragment.getActivity(), match.id, matchTimestamp);
            }
            else
            {
                PinnedMatchesManager.unpinMatch(fragment.getActivity(), match.id);
            }
            ((LiveScoresFragment.OnActionItemSelectedListener) fragment.getActivity()).onCompetitionPinStateChanged();
            // invalidate runs onPrepareActionMode again, which swaps the pin and unpin items to
            // the new state.
            mode.invalidate();
            return true;
        }
        else if (id == R.id.action_push_settings)
        {
            PushNotificationSettingsMatchDialogFragment.newInstance(match.competitionId, match.teamIdA, match.teamIdB,
                    match.id, match.startTimestamp).show(fragment.getFragmentManager(), "TAG_PUSH_SETTINGS_MATCH_DIALOG");
            return true;
        }
        // Unknown items are not handled, so the mode stays open.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        // The flag is cleared before the active match reference is dropped, because afterwards the
        // match can no longer be reached.
        ItemLiveScoresMatch match = LiveScoresFragment.getActiveMatch(fragment);
        if (match != null)
        {
            match.isActionModeActivated = false;
        }
        LiveScoresFragment.setActiveMatch(fragment, null);
        LiveScoresFragment.setMatchActionMode(fragment, null);
        // Rows are rebound so no row still shows the flag.
        LiveScoresFragment.getAdapter(fragment).notifyDataSetChanged();

        LiveScoresLoaderTask task = fragment.getLiveScoresLoaderTask();
        if (task != null)
        {
            task.setCurrentActionModeMatch(fragment.getPageId(), null);
        }
    }
}
