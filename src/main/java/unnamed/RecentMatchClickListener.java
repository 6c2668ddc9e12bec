/*
 * One listener serves every recent match button. Each click reads the ids from the clicked view's
 * tags and starts match info with the context of the matches view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.R;
import com.valrario.soccer.custom.views.CustomTeamRecentlyMatches;

/**
 * A tapped recent match opens its match info, with the match and team ids tagged on its button.
 */
public class RecentMatchClickListener implements View.OnClickListener {
	private final CustomTeamRecentlyMatches matches;

	public RecentMatchClickListener(CustomTeamRecentlyMatches matches) {
		this.matches = matches;
	}

	@Override
	public void onClick(View v) {
		Context context = CustomTeamRecentlyMatches.accessContext(matches);
		Intent intent = new Intent(context, MatchInfoActivity.class);
		// Each tag must hold an Integer; a missing tag yields null, and unboxing it throws
		// NullPointerException.
		intent.putExtra("EXTRA_MATCH_ID", ((Integer) v.getTag(R.string.extraMatchId)).intValue());
		intent.putExtra("EXTRA_TEAM_ID_A", ((Integer) v.getTag(R.string.itemTeamA)).intValue());
		intent.putExtra("EXTRA_TEAM_ID_B", ((Integer) v.getTag(R.string.itemTeamB)).intValue());
		context.startActivity(intent);
	}
}
