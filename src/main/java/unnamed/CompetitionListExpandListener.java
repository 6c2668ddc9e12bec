/*
 * Mirrors the collapse listener: it finds the expanded area through the adapter and removes its id
 * from the fragment's collapsed ids.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.valrario.soccer.adapter.CompetitionListAdapter;
import com.valrario.soccer.fragments.CompetitionListFragment;
import com.valrario.soccer.item.ItemCompetitionListArea;

/**
 * An expanded area is no longer remembered as collapsed.
 */
public class CompetitionListExpandListener implements ExpandableListView.OnGroupExpandListener
{
    private final CompetitionListFragment fragment;

    public CompetitionListExpandListener(CompetitionListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        CompetitionListAdapter adapter = CompetitionListFragment.getAdapter(fragment);
        Object group = adapter.getGroup(groupPosition);
        if (group instanceof ItemCompetitionListArea) {
            // The cast to long matters, because removing an Integer would not find the Long stored
            // on collapse. Removing an id that is absent changes nothing.
            CompetitionListFragment.getCollapsedAreaIds(fragment).remove((long) ((ItemCompetitionListArea) group).areaId);
        }
    }
}
