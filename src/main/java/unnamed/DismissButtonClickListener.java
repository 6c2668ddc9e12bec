package unnamed;

import android.app.Dialog;
import android.view.View;

import com.valrario.soccer.custom.views.SupportDialogBuilder;

/**
 * Closes a SupportDialogBuilder dialog.
 */
public class DismissButtonClickListener implements View.OnClickListener {
	private final Dialog dialog;

	public DismissButtonClickListener(SupportDialogBuilder builder, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
