/*
 * Forwards a confirm press of the subscription warning dialog to the dialog fragment's listener,
 * passing along the product id this object was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.valrario.soccer.fragments.dialog.SubscriptionWarningDialogFragment;

/**
 * Confirm of the subscription warning: buys the product anyway.
 */
public class SubscriptionWarningConfirmClickListener implements DialogInterface.OnClickListener {

    private final SubscriptionWarningDialogFragment fragment;
    private final String productId;

    public SubscriptionWarningConfirmClickListener(SubscriptionWarningDialogFragment fragment, String productId) {
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is looked up from the fragment when the button is pressed, not when this
        // object is built.
        SubscriptionWarningDialogFragment.getListener(fragment).onSubscriptionWarningDialogConfirm(productId);
    }
}
