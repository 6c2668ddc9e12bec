/*
 * Click handler that forwards every tap to the venue-info listener held by the adapter. It fetches
 * that listener through the adapter's static getter at click time and keeps no state beyond the
 * adapter.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.adapter.MatchInfoOverviewAdapter;

/**
 * Full-info button of the venue card: asks the adapter's listener for the venue dialog.
 */
public class VenueInfoClickListener implements View.OnClickListener {
	private final MatchInfoOverviewAdapter adapter;

	public VenueInfoClickListener(MatchInfoOverviewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		MatchInfoOverviewAdapter.getVenueInfoListener(adapter).onViewFullVenueInfoClicked();
	}
}
