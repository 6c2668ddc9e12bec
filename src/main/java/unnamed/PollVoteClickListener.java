/*
 * Maps the clicked button's id to a vote value, shows loading, and posts the vote with the
 * installation id for the fragment's match. On a parsed answer it stores the counts, marks the
 * fragment as voted with this prediction, and shows the results. A parse failure or a network
 * error shows the poll error instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrario.soccer.PrefsManager;
import com.valrario.soccer.R;
import com.valrario.soccer.RequestUrls;
import com.valrario.soccer.fragments.MatchInfoOverviewFragment;
import com.valrario.soccer.helper.VolleyManager;
import com.valrario.soccer.item.ItemPollResult;
import com.valrario.soccer.loader.StringRequest;
import com.valrario.soccer.loader.parsing.PollParsingHelper;

import java.util.LinkedHashMap;

/**
 * A vote button of the prediction poll: posts this installation's vote (teamA, draw or teamB) and
 * shows the counts the server answers with.
 */
public class PollVoteClickListener implements View.OnClickListener {
	private final MatchInfoOverviewFragment fragment;

	public PollVoteClickListener(MatchInfoOverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Context context = fragment.getActivity();
		// Without an activity there is no context for the preferences or the request queue, so the
		// click is ignored.
		if (context == null) {
			return;
		}
		final String vote;
		int id = v.getId();
		if (id == R.id.poll_vote_team_a) {
			vote = "teamA";
		} else if (id == R.id.poll_vote_team_b) {
			vote = "teamB";
		} else {
			// Any id other than the two team buttons counts as a draw, so this listener must be
			// set only on the three vote buttons.
			vote = "draw";
		}
		MatchInfoOverviewFragment.showPollLoading(fragment);

		// LinkedHashMap keeps userId before vote, and the same map is passed to both the URL
		// builder and the request body.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", PrefsManager.getInstallationId(context));
		params.put("vote", vote);
		String url = RequestUrls.getMatchPollVote(MatchInfoOverviewFragment.getMatchId(fragment), params);

		StringRequest request = new StringRequest(Request.Method.POST, url, params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ItemPollResult result = PollParsingHelper.parse(response);
						// A reply that does not parse is treated like a network error.
						if (result == null) {
							MatchInfoOverviewFragment.showPollError(fragment);
							return;
						}
						MatchInfoOverviewFragment.setPollResult(fragment, result);
						// These fields keep PollResponseCallback showing the results on a later
						// load.
						MatchInfoOverviewFragment.setPollIsVote(fragment, true);
						MatchInfoOverviewFragment.setPollPrediction(fragment, vote);
						MatchInfoOverviewFragment.showPollResult(fragment);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MatchInfoOverviewFragment.showPollError(fragment);
					}
				});
		// With caching off, the reply to a vote is not stored in Volley's cache.
		request.setShouldCache(false);
		VolleyManager.getRequestQueue(context).add(request);
	}
}
