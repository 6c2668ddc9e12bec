/*
 * Stores the result in the fragment before choosing which view to show, so either view can read
 * it. Results are shown whenever the server reports a vote from this installation, the fragment
 * remembers a vote, or the match is not a fixture.
 */
package unnamed;

import com.valrario.soccer.fragments.MatchInfoOverviewFragment;
import com.valrario.soccer.item.ItemMatchInfoOverview;
import com.valrario.soccer.item.ItemPollResult;
import com.valrario.soccer.loader.SimpleLoaderTask;
import com.valrario.soccer.loader.parsing.MatchParsingHelper;

/**
 * Poll query answer of the overview. The vote buttons are offered only before kick-off and only to
 * an installation that has not voted; otherwise the counts are shown.
 */
public class PollResponseCallback implements SimpleLoaderTask.OnLoadingDataListener<ItemPollResult> {
	private final MatchInfoOverviewFragment fragment;

	public PollResponseCallback(MatchInfoOverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadFailed(String errorMessage) {
		MatchInfoOverviewFragment.showPollError(fragment);
	}

	@Override
	public void onLoadSuccessed(ItemPollResult dataObject) {
		MatchInfoOverviewFragment.setPollResult(fragment, dataObject);
		ItemMatchInfoOverview overview = MatchInfoOverviewFragment.getOverview(fragment);
		// A missing overview counts as not a fixture, so results are shown. For example, after a
		// vote through PollVoteClickListener the fragment flag is set, and the buttons stay hidden
		// even if the server reply says no vote was made.
		boolean fixture = overview != null && overview.mMatchStatus == MatchParsingHelper.MatchStatus.FIXTURE;
		if (dataObject.isVoted() || MatchInfoOverviewFragment.getPollIsVote(fragment) || !fixture) {
			MatchInfoOverviewFragment.showPollResult(fragment);
		} else {
			MatchInfoOverviewFragment.showPoll(fragment);
		}
	}
}
