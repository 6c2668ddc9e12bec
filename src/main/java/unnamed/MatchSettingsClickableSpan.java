/*
 * Clickable span that opens the followed screen with the match's competition and teams
 * highlighted. It puts in only those whose flags were true when the span was built.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valrario.soccer.FollowingNonDrawerActivity;
import com.valrario.soccer.adapter.PushSettingsMatchAdapter;

/**
 * Link in the line under an overridden match push event: opens the followed competitions and
 * teams, highlighting the ones whose pushes override the match (the competition and the teams
 * that are on), so they can be changed there. The match dialog reads its rows again on return.
 */
public class MatchSettingsClickableSpan extends ClickableSpan
{
    private final PushSettingsMatchAdapter adapter;
    private final boolean teamAEnabled;
    private final boolean teamBEnabled;
    private final boolean compEnabled;

    public MatchSettingsClickableSpan(PushSettingsMatchAdapter adapter, boolean teamAEnabled, boolean teamBEnabled,
            boolean compEnabled)
    {
        this.adapter = adapter;
        this.teamAEnabled = teamAEnabled;
        this.teamBEnabled = teamBEnabled;
        this.compEnabled = compEnabled;
    }

    @Override
    public void onClick(View widget)
    {
        Context context = PushSettingsMatchAdapter.getContext(adapter);

        // The array is sized to the enabled teams. For example, with team A off and team B on the
        // count is 1, so teamIds = {idB}.
        int teamCount = (teamAEnabled ? 1 : 0) + (teamBEnabled ? 1 : 0);
        int[] teamIds = new int[teamCount];
        int i = 0;
        if (teamAEnabled) {
            // i advances only after team A, so team B goes to index 1 when both are on and to
            // index 0 when only B is on.
            teamIds[i++] = PushSettingsMatchAdapter.getTeamIdA(adapter);
        }
        if (teamBEnabled) {
            teamIds[i] = PushSettingsMatchAdapter.getTeamIdB(adapter);
        }
        // With the competition flag off, an empty array is sent rather than null, so both extras
        // are always arrays.
        int[] compIds = compEnabled ? new int[] { PushSettingsMatchAdapter.getCompetitionId(adapter) } : new int[0];

        Intent intent = new Intent(context, FollowingNonDrawerActivity.class);
        intent.putExtra(FollowingNonDrawerActivity.EXTRA_HIGHLIGHT_TEAM_IDS, teamIds);
        intent.putExtra(FollowingNonDrawerActivity.EXTRA_HIGHLIGHT_COMP_IDS, compIds);
        // The flags are fixed when the span is constructed, so the highlights follow the state at
        // that time, not at the click.
        context.startActivity(intent);
    }
}
