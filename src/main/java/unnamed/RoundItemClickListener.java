/*
 * Routes a tap on a round list row. Rows that are not ItemRoundMatch are ignored, and a match
 * either joins the running action mode via RoundActionModeCallback.selectMatch or opens
 * MatchInfoActivity through openMatchInfo.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valrario.soccer.MatchInfoActivity;
import com.valrario.soccer.fragments.BaseRoundFragment;
import com.valrario.soccer.fragments.RoundFragment;
import com.valrario.soccer.item.ItemRoundMatch;

/**
 * A tapped match of a round opens its match info; while a match action mode runs, the tap selects
 * the match instead.
 */
public class RoundItemClickListener implements AdapterView.OnItemClickListener
{
	private final RoundFragment fragment;

	public RoundItemClickListener(RoundFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ItemRoundMatch))
			return;

		// While the mode runs, a tap on the already selected match ends the mode through
		// selectMatch.
		if (fragment.mActionModeMatch != null)
			RoundActionModeCallback.selectMatch(fragment, (ItemRoundMatch)item);
		else
			openMatchInfo(fragment, (ItemRoundMatch)item);
	}

	/**
	 * Starts MatchInfoActivity for the match.
	 */
	public static void openMatchInfo(BaseRoundFragment fragment, ItemRoundMatch match)
	{
		// A detached fragment has no activity to build the intent from, so the tap is dropped.
		if (fragment.getActivity() == null)
			return;

		// Season and competition ids come from the fragment; the match and team data come from the
		// tapped item.
		fragment.startActivity(MatchInfoActivity.newInstance(fragment.getActivity(), match.id, fragment.mSeasonId,
				fragment.mCompetitionId, match.teamIdA, match.teamIdB, match.teamNameA, match.teamNameB));
	}
}
