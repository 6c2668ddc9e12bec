/*
 * Collapse listener that adds the collapsed group's competitionId to the fragment's collapsed ids,
 * the same collection that GroupExpandListener removes from.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.item.ItemLiveScoresGroup;

/**
 * A collapsed competition is remembered, so reloads and recreation keep it collapsed.
 */
public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener
{
    private final LiveScoresFragment fragment;

    public GroupCollapseListener(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onGroupCollapse(int groupPosition)
    {
        Object group = LiveScoresFragment.getAdapter(fragment).getGroup(groupPosition);
        if (group instanceof ItemLiveScoresGroup)
        {
            // Only competition groups are recorded; groups of any other type are skipped.
            LiveScoresFragment.getCollapsedCompetitionIds(fragment).add(((ItemLiveScoresGroup) group).competitionId);
        }
    }
}
