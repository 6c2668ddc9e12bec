/*
 * Drives the action mode of the competition group that the fragment marks as active. Create marks
 * the group, redraws the list and tells the loader task. Prepare shows follow or unfollow
 * according to the stored follow state. Item clicks change that state or open the push dialog.
 * Destroy undoes every create step and clears the fragment's active group and mode. Every callback
 * reads the active group from the fragment, so that group must be set before the mode starts.
 */
package unnamed;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.R;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.fragments.dialog.PushNotificationSettingsCompDialogFragment;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemLiveScoresGroup;
import com.valrario.soccer.loader.LiveScoresLoaderTask;

/**
 * Action mode of a competition on the live scores: follow or unfollow it, or open its push
 * settings. The competition stays highlighted while the mode runs, and the loader task keeps it so
 * a reload starts the mode again.
 */
public class CompetitionActionModeCallback implements ActionMode.Callback
{
    private final LiveScoresFragment fragment;

    public CompetitionActionModeCallback(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        ItemLiveScoresGroup group = LiveScoresFragment.getActiveGroup(fragment);
        if (group == null)
        {
            // Without an active group, returning false cancels the mode before it is shown.
            return false;
        }
        mode.getMenuInflater().inflate(R.menu.menu_live_scores_competition_action, menu);
        mode.setTitle(group.name);
        // notifyDataSetChanged redraws the list so the new flag shows on the row.
        group.isActionModeActivated = true;
        LiveScoresFragment.getAdapter(fragment).notifyDataSetChanged();

        LiveScoresLoaderTask task = fragment.getLiveScoresLoaderTask();
        if (task != null)
        {
            // Stored under this page's id. If the task is absent, nothing is kept and a reload
            // will not restart the mode.
            task.setCurrentActionModeGroup(fragment.getPageId(), group);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        ItemLiveScoresGroup group = LiveScoresFragment.getActiveGroup(fragment);
        if (group == null || fragment.getActivity() == null)
        {
            return false;
        }
        boolean isFollowed = FollowingManager.isFollowComp(fragment.getActivity(), group.competitionId);
        // Exactly one of follow and unfollow is visible, chosen by the state FollowingManager
        // stores.
        menu.findItem(R.id.action_follow).setVisible(!isFollowed);
        menu.findItem(R.id.action_unfollow).setVisible(isFollowed);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        ItemLiveScoresGroup group = LiveScoresFragment.getActiveGroup(fragment);
        if (group == null || fragment.getActivity() == null)
        {
            return false;
        }
        int id = item.getItemId();
        // Follow and unfollow share the refresh steps below. The activity must implement
        // OnActionItemSelectedListener, or the cast throws ClassCastException.
        if (id == R.id.action_follow || id == R.id.action_unfollow)
        {
            if (id == R.id.action_follow)
            {
                FollowingManager.followComp(fragment.getActivity(), group.competitionId);
            }
            else
            {
                FollowingManager.unfollowComp(fragment.getActivity(), group.competitionId);
            }
            // Followed competitions sort first on every page.
            ((LiveScoresFragment.OnActionItemSelectedListener) fragment.getActivity()).onCompetitionPinStateChanged();
            // invalidate makes the mode call onPrepareActionMode again, which swaps follow and
            // unfollow to match the new state.
            mode.invalidate();
            return true;
        }
        else if (id == R.id.action_push_settings)
        {
            // Opens the push settings dialog for this competition; the action mode stays open.
            PushNotificationSettingsCompDialogFragment.newInstance(group.competitionId)
                    .show(fragment.getFragmentManager(), "TAG_PUSH_SETTINGS_COMP_DIALOG");
            return true;
        }
        // Unknown items are not handled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        ItemLiveScoresGroup group = LiveScoresFragment.getActiveGroup(fragment);
        if (group != null)
        {
            // The group may already be gone. The remaining steps still run, so the fragment always
            // ends with no active group and no mode.
            group.isActionModeActivated = false;
        }
        LiveScoresFragment.setActiveGroup(fragment, null);
        LiveScoresFragment.setCompetitionActionMode(fragment, null);
        LiveScoresFragment.getAdapter(fragment).notifyDataSetChanged();

        LiveScoresLoaderTask task = fragment.getLiveScoresLoaderTask();
        if (task != null)
        {
            // Clearing the task's group for this page stops a later reload from restarting the
            // mode.
            task.setCurrentActionModeGroup(fragment.getPageId(), null);
        }
    }
}
