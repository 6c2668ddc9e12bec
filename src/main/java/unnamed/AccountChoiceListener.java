/*
 * Handles a click in the feedback account dialog: stores the clicked index, shows that account's
 * name in the label, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.FeedbackActivity;

/**
 * Feedback account dialog: takes the checked account and shows it.
 */
public class AccountChoiceListener implements DialogInterface.OnClickListener {

	private final FeedbackActivity activity;

	public AccountChoiceListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the position of the clicked item, so it must match the order of the account
		// names list.
		FeedbackActivity.setSelectedAccountIndex(activity, which);
		FeedbackActivity.getAccountLabel(activity).setText((String) FeedbackActivity.getAccountNames(activity).get(which));
		// The dialog is closed only after the choice has been stored and shown.
		dialog.dismiss();
	}
}
