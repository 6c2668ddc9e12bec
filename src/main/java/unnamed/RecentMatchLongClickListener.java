/*
 * Starts HeadToHeadActivity on a long press, passing the match id stored on the pressed view and
 * the two team ids that CustomTeamRecentlyMatches holds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrario.soccer.HeadToHeadActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomTeamRecentlyMatches;

/**
 * A long press on a recent match opens the head-to-head of the row's two teams, from that match.
 */
public class RecentMatchLongClickListener implements View.OnLongClickListener {
	private final CustomTeamRecentlyMatches matches;

	public RecentMatchLongClickListener(CustomTeamRecentlyMatches matches) {
		this.matches = matches;
	}

	@Override
	public boolean onLongClick(View v) {
		// Drops the row's pressed highlight before the new screen opens.
		v.setPressed(false);
		Context context = CustomTeamRecentlyMatches.accessContext(matches);
		Intent intent = new Intent(context, HeadToHeadActivity.class);
		// The tag must be an Integer stored under R.string.extraMatchId; a view without it makes
		// intValue() throw a NullPointerException.
		intent.putExtra("EXTRA_MATCH_ID", ((Integer) v.getTag(R.string.extraMatchId)).intValue());
		intent.putExtra("EXTRA_TEAM_ID_A", CustomTeamRecentlyMatches.accessTeamIdFirst(matches));
		intent.putExtra("EXTRA_TEAM_ID_B", CustomTeamRecentlyMatches.accessTeamIdSecond(matches));
		context.startActivity(intent);
		// Returning true consumes the press, so no normal click follows.
		return true;
	}
}
