/*
 * Turns a long press on the live scores list into the action mode for the pressed competition or
 * match.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.valrario.soccer.fragments.LiveScoresFragment;

/**
 * A long press on a competition starts its action mode, on a match the match's one.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private final LiveScoresFragment fragment;

    public ItemLongClickListener(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        ExpandableListView listView = LiveScoresFragment.getListView(fragment);
        // The flat position counts every visible row. The list converts it into a packed group and
        // child position, which the calls below read.
        long packedPosition = listView.getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int type = ExpandableListView.getPackedPositionType(packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
        {
            // Group rows give a competition, taken from the adapter at the group position.
            fragment.startActionModeCompetition(LiveScoresFragment.getAdapter(fragment).getGroup(groupPosition));
            return true;
        }
        else if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
        {
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            // Child rows need both positions to find the match inside its group.
            fragment.startActionModeMatch(LiveScoresFragment.getAdapter(fragment).getChild(groupPosition, childPosition));
            return true;
        }
        // Any other row type, such as a list header or footer, is not consumed, so the long press
        // goes on to default handling.
        return false;
    }
}
