/*
 * Clickable text span that forwards a tap to the adapter's competition listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.MatchInfoOverviewAdapter;
import com.valrario.soccer.custom.views.ClickableSpanNoUnderline;

/**
 * The competition link of the overview facts: a tap opens the competition through the adapter's
 * OnCompetitionClickedListener.
 */
public class LinkClickSpan extends ClickableSpanNoUnderline {
	private final MatchInfoOverviewAdapter adapter;

	public LinkClickSpan(MatchInfoOverviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View widget) {
		// The listener is fetched from the adapter at click time and is not stored in the span.
		MatchInfoOverviewAdapter.getCompetitionClickListener(adapter).onCompetitonClicked();
	}
}
