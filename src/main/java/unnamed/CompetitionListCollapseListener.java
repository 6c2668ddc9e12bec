/*
 * Looks up the collapsed position in the fragment's adapter and adds that area's id to the
 * fragment's set of collapsed ids.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.valrario.soccer.adapter.CompetitionListAdapter;
import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.item.ItemCompetitionListArea;

/**
 * A collapsed area is remembered by its id, so restoreExpandedState can collapse it again.
 */
public class CompetitionListCollapseListener implements ExpandableListView.OnGroupCollapseListener
{
    private final CompetitionListFragment fragment;

    public CompetitionListCollapseListener(CompetitionListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGroupCollapse(int groupPosition)
    {
        CompetitionListAdapter adapter = CompetitionListFragment.getAdapter(fragment);
        Object group = adapter.getGroup(groupPosition);
        // Groups that are not areas are skipped, so only area ids enter the set.
        if (group instanceof ItemCompetitionListArea) {
            // The id is boxed as a Long, so lookups in the collection must also use Long. An
            // Integer key would never match it.
            CompetitionListFragment.getCollapsedAreaIds(fragment).add((long) ((ItemCompetitionListArea) group).areaId);
        }
    }
}
