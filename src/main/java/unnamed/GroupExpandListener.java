/*
 * Expand listener, the counterpart of GroupCollapseListener. It removes the expanded competition's
 * id from the fragment's collapsed ids.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.item.ItemLiveScoresGroup;

/**
 * An expanded competition leaves the page's set of collapsed competitions.
 */
public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener
{
    private final LiveScoresFragment fragment;

    public GroupExpandListener(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        Object group = LiveScoresFragment.getAdapter(fragment).getGroup(groupPosition);
        if (group instanceof ItemLiveScoresGroup)
        {
            // Runs only for competition groups, matching exactly what the collapse listener adds.
            LiveScoresFragment.getCollapsedCompetitionIds(fragment).remove(((ItemLiveScoresGroup) group).competitionId);
        }
    }
}
