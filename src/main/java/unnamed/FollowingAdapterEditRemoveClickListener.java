/*
 * Reuses FollowingAdapterDismissCallback for the removal: onDismiss takes the entry out of the
 * adapter's data, and discard then performs the unfollow right after it.
 */
package unnamed;

import android.view.View;

import com.valrario.android.DismissableListView;
import com.valrario.soccer.adapter.FollowingAdapter;

/**
 * Remove button of a row in edit mode: the row goes and its team or competition is unfollowed at
 * once, with no undo.
 */
public class FollowingAdapterEditRemoveClickListener implements View.OnClickListener
{
    private final FollowingAdapter adapter;
    private final int position;

    public FollowingAdapterEditRemoveClickListener(FollowingAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        DismissableListView listView = FollowingAdapter.getListView(adapter);
        DismissableListView.Undoable removed = new FollowingAdapterDismissCallback(adapter).onDismiss(listView, position);
        // Null comes back for rows that are not team or competition entries, which leaves nothing
        // to unfollow.
        if (removed != null)
        {
            removed.discard();
        }
    }
}
