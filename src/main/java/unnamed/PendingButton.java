/*
 * Immutable record of a dialog button's text, listener and DialogInterface slot, kept until the
 * dialog is built.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.custom.views.SupportDialogBuilder;

/**
 * A button set on a SupportDialogBuilder, kept until supportCreate lays out the buttons.
 */
public class PendingButton {
	private final CharSequence text;
	private final DialogInterface.OnClickListener listener;
	private final int which;

	public PendingButton(SupportDialogBuilder builder, CharSequence text, DialogInterface.OnClickListener listener, int which) {
		this.text = text;
		this.listener = listener;
		this.which = which;
	}

	public CharSequence getText() {
		return text;
	}

	/**
	 * Returns exactly what was passed in, which may be null; PrimaryButtonClickListener tolerates
	 * a null listener.
	 */
	public DialogInterface.OnClickListener getListener() {
		return listener;
	}

	/**
	 * One of the DialogInterface.BUTTON_ constants.
	 */
	public int getWhich() {
		// Passed back to the listener so it can tell the buttons apart.
		return which;
	}
}
