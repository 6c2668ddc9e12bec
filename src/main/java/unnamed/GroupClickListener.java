/*
 * Group click listener for the live scores list; returning true consumes the tap, so the list does
 * not toggle the group.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.item.ItemLiveScoresGroup;

/**
 * A tap on a competition expands or collapses it. Time headers and the pinned and followed-team
 * groups, which show no expand icon, do not react.
 */
public class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    private final LiveScoresFragment fragment;

    public GroupClickListener(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        Object group = LiveScoresFragment.getAdapter(fragment).getGroup(groupPosition);
        if (group instanceof ItemLiveScoresGroup)
        {
            int areaId = ((ItemLiveScoresGroup) group).areaId;
            // Pinned and following groups return true and stay as they are; any other competition
            // returns false, so the list expands or collapses it.
            return areaId == ItemLiveScoresGroup.PINNED || areaId == ItemLiveScoresGroup.FOLLOWING;
        }
        // Groups that are not competitions are consumed too.
        return true;
    }
}
