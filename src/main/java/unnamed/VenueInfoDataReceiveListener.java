/*
 * Callback through which the host hands back the result of a venue request. It stores the venue in
 * the dialog and switches the dialog to its content, empty or error state.
 */
package unnamed;

import com.valrario.soccer.adapter.VenueInfoAdapter;
import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;
import com.valrario.soccer.item.ItemVenueInfo;

/**
 * Receives the venue the host fetched: fills the dialog's list, or shows its empty or error state.
 */
public class VenueInfoDataReceiveListener implements VenueInfoDialogFragment.OnVenueDataReceiveListener {
	private final VenueInfoDialogFragment fragment;

	public VenueInfoDataReceiveListener(VenueInfoDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceiveVenueDataSuccessed(ItemVenueInfo venueInfo) {
		// The venue is stored even when it is null or empty, so the map button later sees exactly
		// what was received.
		VenueInfoDialogFragment.setVenueInfo(fragment, venueInfo);
		// A null venue or one without entries shows the empty state and leaves the adapter's
		// earlier data as it was.
		if (venueInfo == null || venueInfo.getEntries().isEmpty()) {
			VenueInfoDialogFragment.showEmpty(fragment);
			return;
		}
		VenueInfoAdapter adapter = VenueInfoDialogFragment.getAdapter(fragment);
		adapter.setData(venueInfo.getEntries());
		// The entries are set and notified before the content is shown, so the list never appears
		// with stale rows.
		adapter.notifyDataSetChanged();
		VenueInfoDialogFragment.showContent(fragment);
	}

	@Override
	public void onReceiveVenueDataFailed() {
		// A failure only switches to the error state; the stored venue is not touched.
		VenueInfoDialogFragment.showError(fragment);
	}
}
