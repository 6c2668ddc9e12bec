/*
 * Lets the user retry a failed poll load from the match overview. It shows the progress state
 * before sending the request, so the loading state stays visible until the answer comes.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.MatchInfoOverviewFragment;

/**
 * "Try again" of the poll footer: shows the poll progress and asks the server again, past the
 * memory cache.
 */
public class ErrorRetryClickListener implements View.OnClickListener {
	private final MatchInfoOverviewFragment fragment;

	public ErrorRetryClickListener(MatchInfoOverviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MatchInfoOverviewFragment.showPollLoading(fragment);
		// Passing false is what makes the request skip the memory cache, so the user gets a fresh
		// answer instead of the cached failure.
		fragment.requestPollData(false);
	}
}
