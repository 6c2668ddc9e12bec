/*
 * Fetches the item by group position from the adapter's list on each click. Returning false leaves
 * the default group handling, which expands or collapses the child line. Returning true consumes
 * the click after the match's own flag has been flipped and the list redrawn.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.valrario.soccer.adapter.PushSettingsMatchAdapter;
import com.valrario.soccer.item.ItemPushSettingsMatch;

/**
 * Tap on a match push event row: switches the match's own push for that event. A row overridden
 * by the competition or a team is not switched; it opens or closes the line telling why.
 */
public class PushSettingsGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    private final PushSettingsMatchAdapter adapter;

    public PushSettingsGroupClickListener(PushSettingsMatchAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        ItemPushSettingsMatch item = (ItemPushSettingsMatch) PushSettingsMatchAdapter.getItems(adapter).get(groupPosition);
        // A null item also falls back to the default handling.
        if (item == null || item.isPushMatchOverride()) {
            return false;
        }
        item.setPushMatchEnabled(!item.isPushMatchEnabled());
        adapter.notifyDataSetChanged();
        return true;
    }
}
