/*
 * Posted runnable that scrolls the follow-team fragment's list to the first visible row and top
 * offset that the fragment kept from its saved state.
 */
package unnamed;

import com.valrario.soccer.fragments.FollowTeamFragment;

/**
 * Scrolls the team list back to the row and offset saved before the fragment was re-created.
 */
public class FollowTeamScrollRestoreRunnable implements Runnable
{
    private final FollowTeamFragment fragment;

    public FollowTeamScrollRestoreRunnable(FollowTeamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // When the list is null the runnable does nothing and no scroll is applied.
        if (fragment.mListView != null)
        {
            fragment.mListView.setSelectionFromTop(FollowTeamFragment.getRestoredFirstVisible(fragment),
                FollowTeamFragment.getRestoredScrollTop(fragment));
        }
    }
}
