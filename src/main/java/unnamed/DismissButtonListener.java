/*
 * Closes the product details dialog by dismissing its fragment, whichever button id the dialog
 * reports.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.ProductDetailsDialogFragment;

/**
 * Close button of the product details dialog.
 */
public class DismissButtonListener implements DialogInterface.OnClickListener {

	private final ProductDetailsDialogFragment fragment;

	public DismissButtonListener(ProductDetailsDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing the fragment, not just the DialogInterface, lets the fragment manager remove
		// the fragment along with its dialog.
		fragment.dismiss();
	}
}
