/*
 * Cancel button of the subscription warning.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.dialog.SubscriptionWarningDialogFragment;

/**
 * Cancel of the subscription warning: nothing is bought.
 */
public class SubscriptionWarningCancelClickListener implements DialogInterface.OnClickListener {

    private final SubscriptionWarningDialogFragment fragment;

    public SubscriptionWarningCancelClickListener(SubscriptionWarningDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the dialog is dismissed; no listener is called and the pressed button is not read.
        fragment.dismiss();
    }
}
