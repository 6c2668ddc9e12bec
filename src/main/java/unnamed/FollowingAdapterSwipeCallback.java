/*
 * Swipe gate for the following list, asked for each row before a swipe may start.
 */
package unnamed;

import com.valrario.android.DismissableListView;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;

/**
 * Only team and competition rows of an enabled list may be swiped; in World Cup mode the fixed
 * competition row stays.
 */
public class FollowingAdapterSwipeCallback implements DismissableListView.OnShouldSwipeCallback
{
    private final FollowingAdapter adapter;

    public FollowingAdapterSwipeCallback(FollowingAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onShouldSwipe(DismissableListView listView, int position)
    {
        // Checked first, so a disabled row never swipes, whatever its type.
        if (!adapter.isEnabled(position))
        {
            return false;
        }
        Object item = adapter.getItem(position);
        // Team rows swipe in every mode.
        if (item instanceof ItemFollowingTeamEntry)
        {
            return true;
        }
        // The mode preference is read on every call; headers, placeholders and any other item fall
        // through to false.
        return item instanceof ItemFollowingCompetitionEntry
            && !PrefsManager.isWorldCupModeActive(FollowingAdapter.getContext(adapter));
    }
}
