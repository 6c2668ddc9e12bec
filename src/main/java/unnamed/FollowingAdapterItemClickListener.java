/*
 * Item click listener for the following list. It looks up the tapped row through the list itself
 * and acts on the row's type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.TeamInfoActivity;
import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;

/**
 * A tapped competition becomes the drawer's competition (through the host); a tapped team opens
 * its team screen.
 */
public class FollowingAdapterItemClickListener implements AdapterView.OnItemClickListener
{
    private final FollowingAdapter adapter;

    public FollowingAdapterItemClickListener(FollowingAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object item = parent.getItemAtPosition(position);
        // Header and placeholder rows match neither type and are ignored.
        if (item instanceof ItemFollowingCompetitionEntry)
        {
            ItemFollowingCompetitionEntry entry = (ItemFollowingCompetitionEntry) item;
            // Area and competition ids and names go to the adapter's action listener, which
            // decides what selecting the competition does.
            FollowingAdapter.getActionListener(adapter).onFollowingCompClicked(entry.areaId, entry.areaName,
                entry.compId, entry.compName);
        }
        else if (item instanceof ItemFollowingTeamEntry)
        {
            ItemFollowingTeamEntry entry = (ItemFollowingTeamEntry) item;
            Context context = FollowingAdapter.getContext(adapter);
            // The false flag is passed unchanged to TeamInfoActivity.newInstance, and the Intent
            // it returns is started from the adapter's context.
            context.startActivity(TeamInfoActivity.newInstance(context, entry.id, entry.name, false));
        }
    }
}
