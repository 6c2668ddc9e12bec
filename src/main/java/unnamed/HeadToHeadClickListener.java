/*
 * Opens the static competition table for a head to head. It takes the competition, season and both
 * team ids from the fragment and passes them as intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valrario.soccer.CompetitionTableStaticActivity;
import com.valrario.soccer.fragments.HeadToHeadFragment;

/**
 * Opens the table of the head to head's competition with both teams highlighted. Without a
 * competition there is no table to show.
 */
public class HeadToHeadClickListener implements View.OnClickListener {

	private final HeadToHeadFragment fragment;

	public HeadToHeadClickListener(HeadToHeadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		int competitionId = HeadToHeadFragment.getCompetitionId(fragment);
		// getActivity returns null once the fragment is detached, and -1 is the id for no
		// competition. Either way the tap does nothing.
		if (context == null || competitionId == -1) {
			return;
		}

		Intent intent = new Intent(context, CompetitionTableStaticActivity.class);
		intent.putExtra("EXTRA_COMPETITION_ID", competitionId);
		// The season id is passed as the fragment holds it and is not checked here, unlike the
		// competition id.
		intent.putExtra("EXTRA_SEASON_ID", HeadToHeadFragment.getSeasonId(fragment));
		intent.putExtra("EXTRA_TEAM_ID_A", HeadToHeadFragment.getTeamIdA(fragment));
		intent.putExtra("EXTRA_TEAM_ID_B", HeadToHeadFragment.getTeamIdB(fragment));
		context.startActivity(intent);
	}
}
