/*
 * Turns a tap on a live scores child row into a MatchInfoActivity start. It first checks that the
 * fragment is attached and that the adapter's child at that position is a match. It then copies
 * seven ids and names from the row's view tags into intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.fragments.LiveScoresFragment;
import com.valrario.soccer.item.ItemLiveScoresMatch;

/**
 * A tap on a match opens its match info, with the ids the match row carries as view tags. Group
 * name rows and matches with an undefined team are not selectable.
 */
public class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    private final LiveScoresFragment fragment;

    public ChildClickListener(LiveScoresFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // A detached fragment has no context for the intent. Any child that is not an
        // ItemLiveScoresMatch returns false, so the tap is not consumed.
        if (fragment.getActivity() == null
                || !(LiveScoresFragment.getAdapter(fragment).getChild(groupPosition, childPosition) instanceof ItemLiveScoresMatch))
        {
            return false;
        }

        Intent intent = new Intent(fragment.getActivity(), MatchInfoActivity.class);
        // Each tag is cast to its expected type, so a tag of another type throws
        // ClassCastException. The extra keys are the names the opened activity has to read.
        intent.putExtra("EXTRA_MATCH_ID", (Integer) v.getTag(R.id.match_id));
        intent.putExtra("EXTRA_SEASON_ID", (Integer) v.getTag(R.id.season_id));
        intent.putExtra("EXTRA_COMPETITION_ID", (Integer) v.getTag(R.id.comp_id));
        intent.putExtra("EXTRA_TEAM_ID_A", (Integer) v.getTag(R.id.team_a_id));
        intent.putExtra("EXTRA_TEAM_ID_B", (Integer) v.getTag(R.id.team_b_id));
        intent.putExtra("EXTRA_TEAM_NAME_A", (String) v.getTag(R.id.team_a_name));
        intent.putExtra("EXTRA_TEAM_NAME_B", (String) v.getTag(R.id.team_b_name));
        fragment.startActivity(intent);
        // True consumes the click.
        return true;
    }
}
