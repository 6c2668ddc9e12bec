/*
 * Click handler that builds a geo: query from the stored venue's name and city and starts an
 * ACTION_VIEW activity for it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valrario.soccer.fragments.dialog.VenueInfoDialogFragment;
import com.valrario.soccer.item.ItemVenueInfo;

/**
 * Map button of the venue dialog: looks the venue up by name and city in a maps app.
 */
public class VenueInfoContentClickListener implements View.OnClickListener {
	private final VenueInfoDialogFragment fragment;

	public VenueInfoContentClickListener(VenueInfoDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ItemVenueInfo venueInfo = VenueInfoDialogFragment.getVenueInfo(fragment);
		Context context = fragment.getActivity();
		// The tap does nothing until a venue has been received, or when the fragment has no
		// activity to start from.
		if (venueInfo == null || context == null) {
			return;
		}
		// For a venue named Arena in the city Town the query is "Arena, Town", which Uri.encode
		// turns into "Arena%2C%20Town".
		String query = venueInfo.getName(context) + ", " + venueInfo.getCity(context);
		try {
			// geo:0,0 with a q parameter asks a maps app to search for the text rather than centre
			// on coordinates.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
