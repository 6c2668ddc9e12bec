/*
 * Click listener for a section header's button that opens a follow screen chosen by the header's
 * type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrario.soccer.FollowCompetitionsActivity;
import com.valrario.soccer.FollowTeamSelectCompetitionsActivity;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.adapter.FollowingAdapter;

/**
 * Header buttons: the competitions header edits the followed competitions; the teams header adds a
 * team, picking its competition first (in World Cup mode straight from the World Cup teams).
 */
public class FollowingAdapterHeaderClickListener implements View.OnClickListener
{
    private final FollowingAdapter adapter;
    private final FollowingAdapterHeaderItem headerItem;

    public FollowingAdapterHeaderClickListener(FollowingAdapter adapter, FollowingAdapterHeaderItem headerItem)
    {
        this.adapter = adapter;
        this.headerItem = headerItem;
    }

    @Override
    public void onClick(View v)
    {
        Context context = FollowingAdapter.getContext(adapter);
        // Only TEAM is tested; every other type, which means COMPETITION, goes to the competitions
        // screen.
        if (headerItem.type == FollowingAdapterEntryType.TEAM)
        {
            // The World Cup mode preference is read on every click, so a change of mode takes
            // effect without rebuilding the listener.
            if (PrefsManager.isWorldCupModeActive(context))
            {
                // The adapter starts the World Cup screen itself through its static
                // launchWorldCupActivity.
                FollowingAdapter.launchWorldCupActivity(adapter);
            }
            else
            {
                // Both plain screens are started from the adapter's context with an explicit
                // Intent and no extras.
                context.startActivity(new Intent(context, FollowTeamSelectCompetitionsActivity.class));
            }
        }
        else
        {
            context.startActivity(new Intent(context, FollowCompetitionsActivity.class));
        }
    }
}
