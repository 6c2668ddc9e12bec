/*
 * Long-press handler for the fixtures list. It turns the flat row position into a group and child,
 * fetches that child from the fragment's adapter as a match, and hands the match to
 * RoundActionModeCallback.selectMatch.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.valrario.soccer.fragments.FixturesFragment;
import com.valrario.soccer.item.ItemRoundMatch;

/**
 * A long-pressed fixture is selected for the match action mode; a long press on a date row is left
 * to the list.
 */
public class FixturesItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final FixturesFragment fragment;

    public FixturesItemLongClickListener(FixturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The flat position counts group and child rows together; getExpandableListPosition packs
        // it into a type, a group index and a child index.
        long packed = fragment.mExpListContent.getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            // Returning false leaves the press unconsumed.
            return false;
        }
        ItemRoundMatch match = (ItemRoundMatch) fragment.mAdapter.getChild(
                ExpandableListView.getPackedPositionGroup(packed), ExpandableListView.getPackedPositionChild(packed));
        RoundActionModeCallback.selectMatch(fragment, match);
        // True marks the long press as consumed, so nothing else handles it.
        return true;
    }
}
