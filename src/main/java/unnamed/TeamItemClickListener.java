/*
 * Makes a tap anywhere on a FollowTeamAdapter row act like its follow button. It finds that button
 * in the row and passes it, with the team's id and name, to the adapter's toggle.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.R;
import com.valrario.soccer.adapter.FollowTeamAdapter;
import com.valrario.soccer.custom.views.CustomImageButton;
import com.valrario.soccer.item.ItemCompetitionTeam;

/**
 * A tapped team row toggles following of its team, as its follow button does.
 */
public class TeamItemClickListener implements AdapterView.OnItemClickListener
{
    private final FollowTeamAdapter adapter;

    public TeamItemClickListener(FollowTeamAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the adapter's team list directly, so the list view must have no
        // header rows in front of it.
        ItemCompetitionTeam team = (ItemCompetitionTeam) FollowTeamAdapter.getTeams(adapter).get(position);
        CustomImageButton button = (CustomImageButton) view.findViewById(R.id.following_status);
        FollowTeamAdapter.toggleFollowOf(adapter, button, team.id, team.name);
    }
}
