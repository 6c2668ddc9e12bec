/*
 * Runs the positive slot's listener of a SupportDialogBuilder dialog and then dismisses the
 * dialog. It reads the positive slot from the builder at tap time, so a listener assigned after
 * this object was created is still used.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.valrario.soccer.custom.views.SupportDialogBuilder;

/**
 * The tertiary button of a SupportDialogBuilder dialog: runs the positive slot's listener, then
 * closes the dialog.
 */
public class DismissButtonClickListener implements View.OnClickListener {
	private final SupportDialogBuilder builder;
	private final Dialog dialog;

	public DismissButtonClickListener(SupportDialogBuilder builder, Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PendingButton positive = SupportDialogBuilder.getPositiveButton(builder);
		if (positive.getListener() != null) {
			// The listener gets BUTTON_POSITIVE as the button id, so it handles this tap exactly
			// as it would a positive-button tap.
			positive.getListener().onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		// Runs even when the positive slot has no listener, so this button always closes the
		// dialog.
		dialog.dismiss();
	}
}
