/*
 * A plain Dialog whose content is set through setDialogView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The dialog SupportDialogBuilder builds; its whole content is the styled_dialog layout.
 */
public class StyledDialog extends Dialog {

	public StyledDialog(Context context) {
		super(context);
	}

	/**
	 * Delegates to setContentView, so a second call replaces the first view.
	 */
	public void setDialogView(View view) {
		setContentView(view);
	}
}
