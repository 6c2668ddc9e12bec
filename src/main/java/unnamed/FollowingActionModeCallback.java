/*
 * Action-mode callback for the following list. It switches the fragment's adapter into edit mode
 * when the mode is created and back out when it is destroyed, redrawing the rows each time.
 */
package unnamed;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.valrario.soccer.adapter.FollowingAdapter;
import com.valrario.soccer.fragments.FollowingFragment;

/**
 * Edit mode of the following list: while it lasts, every row shows its remove button in place of
 * the push button.
 */
public class FollowingActionModeCallback implements ActionMode.Callback
{
    private final FollowingFragment fragment;

    public FollowingActionModeCallback(FollowingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        FollowingAdapter adapter = FollowingFragment.getAdapter(fragment);
        adapter.setEditMode(true);
        // Without this notify, rows already on screen keep their old buttons until they are next
        // rebound.
        adapter.notifyDataSetChanged();
        // True lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // False reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // No action items are handled, so every click is left unconsumed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        FollowingAdapter adapter = FollowingFragment.getAdapter(fragment);
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        // Clears the fragment's reference to the mode that has just ended.
        FollowingFragment.setActionMode(fragment, null);
    }
}
