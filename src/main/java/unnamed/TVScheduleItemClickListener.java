/*
 * Turns a tap on a match in the TV schedule grid into a call on the fragment's listener, passing
 * that match's channel list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.fragments.TVScheduleFragment;
import com.valrario.soccer.item.ItemTVSchedule.ItemTVScheduleMatch;

/**
 * A tapped match hands its channels to the host activity, which shows them in a dialog. The grid
 * passes the position within the adapter's matches (headers not counted).
 */
public class TVScheduleItemClickListener implements AdapterView.OnItemClickListener
{
    private final TVScheduleFragment fragment;

    public TVScheduleItemClickListener(TVScheduleFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItem must return an ItemTVScheduleMatch for every position the grid reports; any
        // other item type makes this cast throw ClassCastException.
        ItemTVScheduleMatch match = (ItemTVScheduleMatch) TVScheduleFragment.getAdapter(fragment).getItem(position);
        TVScheduleFragment.getListener(fragment).onTVScheduleClicked(match.getChannels());
    }
}
