/*
 * Swipe-dismiss handler for the following list. onDismiss removes the row's entry from its section
 * list inside the adapter's ItemFollowing, refreshes the adapter and returns a RemovedEntry that
 * remembers the section, index and entry. The list view then calls either undo, which puts the
 * entry back at the same index, or discard, which unfollows it through FollowingManager.
 * FollowingManager is not called until discard runs.
 */
package unnamed;

import android.content.Context;

import com.valrario.android.DismissableListView;
import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.helper.FollowingManager;
import com.valrario.soccer.item.ItemFollowing;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingCompetitionEntry;
import com.valrario.soccer.item.ItemFollowing.ItemFollowingTeamEntry;

import java.util.ArrayList;

/**
 * A swiped-away team or competition leaves the list at once; it is unfollowed when its undo is
 * discarded, so undo puts it back with its push settings untouched.
 */
public class FollowingAdapterDismissCallback implements DismissableListView.OnDismissCallback
{
    private final FollowingAdapter adapter;

    public FollowingAdapterDismissCallback(FollowingAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public DismissableListView.Undoable onDismiss(DismissableListView listView, int position)
    {
        // position indexes the adapter's flat row list; the entry is then looked up again inside
        // its own section.
        Object item = FollowingAdapter.getItems(adapter).get(position);
        ItemFollowing following = FollowingAdapter.getFollowing(adapter);
        ArrayList section;
        if (item instanceof ItemFollowingTeamEntry)
        {
            section = following.mFollowingTeams;
        }
        else if (item instanceof ItemFollowingCompetitionEntry)
        {
            section = following.mFollowingComps;
        }
        else
        {
            // Rows that are neither team nor competition entries yield null, so no undo is offered
            // for them.
            return null;
        }
        // The index within the section is kept, not the flat row position, because undo reinserts
        // into the section.
        int index = section.indexOf(item);
        section.remove(index);
        // The same ItemFollowing object, now holding the shortened section, is handed back to the
        // adapter.
        adapter.setData(following);
        adapter.notifyDataSetChanged();
        return new RemovedEntry(adapter, following, section, index, item);
    }

    /**
     * Keeps a reference to the live section list, not a copy, so undo writes into the same list
     * the adapter was given.
     */
    private static class RemovedEntry extends DismissableListView.Undoable
    {
        private final FollowingAdapter adapter;
        private final ItemFollowing following;
        private final ArrayList section;
        private final int index;
        private final Object item;

        RemovedEntry(FollowingAdapter adapter, ItemFollowing following, ArrayList section, int index, Object item)
        {
            this.adapter = adapter;
            this.following = following;
            this.section = section;
            this.index = index;
            this.item = item;
        }

        @Override
        public void undo()
        {
            // Reinserting at the saved index restores the order: removing B at index 1 of [A, B,
            // C] leaves [A, C], and undo puts B back at 1.
            section.add(index, item);
            adapter.setData(following);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void discard()
        {
            Context context = FollowingAdapter.getContext(adapter);
            if (item instanceof ItemFollowingTeamEntry)
            {
                FollowingManager.unfollowTeam(context, ((ItemFollowingTeamEntry) item).id);
            }
            else
            {
                // Any item that is not a team entry is a competition entry here, because onDismiss
                // only builds a RemovedEntry for those two types.
                FollowingManager.unfollowComp(context, ((ItemFollowingCompetitionEntry) item).compId);
            }
        }
    }
}
