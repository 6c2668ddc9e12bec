/*
 * Handles a tap on a team fixture row. Outside the action mode it opens the match info with both
 * team ids and names ordered into the A and B sides. While the mode runs, the tap changes the
 * selection instead, and tapping the fixture already selected ends the mode.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.fragments.TeamInfoFixturesFragment;
import com.valrario.soccer.item.ItemTeamInfoFixture;

/**
 * A tapped fixture opens its match info; while the fixture action mode runs, the tap selects the
 * fixture instead.
 */
public class FixtureItemClickListener implements AdapterView.OnItemClickListener {
	private final TeamInfoFixturesFragment fragment;

	public FixtureItemClickListener(TeamInfoFixturesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not fixtures, such as headers, ignore the tap.
		if (!(item instanceof ItemTeamInfoFixture)) {
			return;
		}
		ItemTeamInfoFixture fixture = (ItemTeamInfoFixture) item;
		if (TeamInfoFixturesFragment.getActionModeOf(fragment) != null) {
			FixtureActionModeCallback.selectFixture(fragment, fixture);
			return;
		}
		if (fragment.getActivity() == null) {
			// Without an attached activity there is no context for the intent, so the tap is
			// dropped.
			return;
		}
		// The team is team B only when the score side says so; otherwise it is team A.
		int teamId = TeamInfoFixturesFragment.getTeamIdOf(fragment);
		String teamName = TeamInfoFixturesFragment.getTeamNameOf(fragment);
		// Example: team 10 against opponent 20. When the score side is 4, team A is 20 and team B
		// is 10. For any other value, team A is 10 and team B is 20.
		boolean isTeamB = fixture.scoreSide == 4;
		Intent intent = new Intent(fragment.getActivity(), MatchInfoActivity.class);
		intent.putExtra("EXTRA_MATCH_ID", fixture.matchId);
		intent.putExtra("EXTRA_SEASON_ID", fixture.seasonId);
		intent.putExtra("EXTRA_COMPETITION_ID", fixture.competitionId);
		intent.putExtra("EXTRA_TEAM_ID_A", isTeamB ? fixture.opponentId : teamId);
		intent.putExtra("EXTRA_TEAM_ID_B", isTeamB ? teamId : fixture.opponentId);
		intent.putExtra("EXTRA_TEAM_NAME_A", isTeamB ? fixture.opponentName : teamName);
		intent.putExtra("EXTRA_TEAM_NAME_B", isTeamB ? teamName : fixture.opponentName);
		fragment.startActivity(intent);
	}
}
