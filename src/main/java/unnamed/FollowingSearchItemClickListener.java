/*
 * Item click listener for the team search suggestions of FollowingActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.FollowingActivity;
import com.valrario.soccer.data.json.model.JsonMyTeamSearchTeam;
import com.valrario.soccer.helper.FollowingManager;

/**
 * A picked team search suggestion is followed; the search closes and the list reloads.
 */
public class FollowingSearchItemClickListener implements AdapterView.OnItemClickListener
{
    private final FollowingActivity activity;

    public FollowingSearchItemClickListener(FollowingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Every suggestion item must be a JsonMyTeamSearchTeam, or this cast throws.
        JsonMyTeamSearchTeam team = (JsonMyTeamSearchTeam) parent.getItemAtPosition(position);
        FollowingManager.followTeam(activity, team.teamId, team.teamName);
        activity.dismissSearch();
        // The team is followed before the refresh, so the reload runs after the follow call has
        // returned.
        activity.refresh();
    }
}
