/*
 * Click listener bound to one team row's follow button. It holds that row's adapter, button, team
 * id and name so the adapter's static toggle acts on the right button and team.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.FollowTeamAdapter;
import com.valrario.soccer.custom.views.CustomImageButton;

/**
 * Follow button of a team row: follows or unfollows the row's team.
 */
public class FollowToggleClickListener implements View.OnClickListener
{
    private final FollowTeamAdapter adapter;
    private final CustomImageButton button;
    private final int teamId;
    private final String teamName;

    public FollowToggleClickListener(FollowTeamAdapter adapter, CustomImageButton button, int teamId, String teamName)
    {
        this.adapter = adapter;
        this.button = button;
        this.teamId = teamId;
        this.teamName = teamName;
    }

    @Override
    public void onClick(View v)
    {
        // All follow logic lives in FollowTeamAdapter.toggleFollowOf; this class only carries the
        // row's values to it.
        FollowTeamAdapter.toggleFollowOf(adapter, button, teamId, teamName);
    }
}
