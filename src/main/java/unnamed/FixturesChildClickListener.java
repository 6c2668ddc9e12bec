/*
 * Handles a tap on a match row of the fixtures list. When the fragment holds an action-mode match,
 * the tap goes to the round action-mode selection. Otherwise it opens the match info through the
 * round list's opener.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.valrario.soccer.fragments.FixturesFragment;
import com.valrario.soccer.item.ItemRoundMatch;

/**
 * A tapped fixture opens its match info; while a match action mode runs, the tap selects the
 * match instead.
 */
public class FixturesChildClickListener implements ExpandableListView.OnChildClickListener {

    private final FixturesFragment fragment;

    public FixturesChildClickListener(FixturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter's children must be ItemRoundMatch, or the cast throws.
        ItemRoundMatch match = (ItemRoundMatch) fragment.mAdapter.getChild(groupPosition, childPosition);
        // A non-null mActionModeMatch is what marks the action mode as running.
        if (null != fragment.mActionModeMatch) {
            RoundActionModeCallback.selectMatch(fragment, match);
        } else {
            RoundItemClickListener.openMatchInfo(fragment, match);
        }
        // Always true, so the list never applies its own click handling to a match row.
        return true;
    }
}
