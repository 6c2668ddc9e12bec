/*
 * Adapts a DialogInterface.OnClickListener to a plain view click: the stored dialog and which
 * value are passed on, and then the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.valrario.soccer.custom.views.SupportDialogBuilder;

/**
 * The secondary button of a SupportDialogBuilder dialog: tells the button's listener, if any,
 * then closes the dialog.
 */
public class SecondaryButtonClickListener implements View.OnClickListener {
	private final DialogInterface.OnClickListener listener;
	private final Dialog dialog;
	private final int which;

	public SecondaryButtonClickListener(SupportDialogBuilder builder, DialogInterface.OnClickListener listener, Dialog dialog, int which) {
		this.listener = listener;
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		// A null listener still closes the dialog.
		if (listener != null) {
			listener.onClick(dialog, which);
		}
		// Dismiss comes after the callback, so the listener sees the dialog still showing.
		dialog.dismiss();
	}
}
