/*
 * Click handler that puts the dialog back into loading and repeats the venue request through the
 * host's request listener.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;

/**
 * Retry button of the venue dialog: shows the progress and asks the host for the venue again.
 */
public class VenueInfoRetryClickListener implements View.OnClickListener {
	private final VenueInfoDialogFragment fragment;

	public VenueInfoRetryClickListener(VenueInfoDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Loading is shown before the request, so a listener that answers at once, with success or
		// failure, can replace it.
		VenueInfoDialogFragment.showLoading(fragment);
		// The dialog's stored venue id and its own receive listener go with the request, so the
		// answer comes back to this dialog.
		VenueInfoDialogFragment.getRequestListener(fragment).onRequestVenueData(
				VenueInfoDialogFragment.getVenueId(fragment), VenueInfoDialogFragment.getReceiveListener(fragment));
	}
}
