/*
 * Click handler that runs two steps in a fixed order on every tap. It first reports the cancel
 * through the listener from the dialog's static getter, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;

/**
 * Close button of the venue dialog: tells the host the request is no longer wanted and closes.
 */
public class VenueInfoCloseClickListener implements View.OnClickListener {
	private final VenueInfoDialogFragment fragment;

	public VenueInfoCloseClickListener(VenueInfoDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VenueInfoDialogFragment.getRequestListener(fragment).onRequestVenueDataCancelled();
		fragment.dismiss();
	}
}
