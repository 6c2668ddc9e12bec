/*
 * Closes the message dialog by dismissing its fragment, whichever button id the dialog reports.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.MessageDialogFragment;

/**
 * OK button of the message dialog.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

	private final MessageDialogFragment fragment;

	public DismissClickListener(MessageDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The fragment is dismissed rather than the DialogInterface, so the fragment is removed
		// along with its dialog.
		fragment.dismiss();
	}
}
