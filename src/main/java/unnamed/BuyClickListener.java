/*
 * Checks the activity's subscription state on each tap of the buy button. It shows the warning
 * dialog fragment to subscribers and starts the purchase flow for everyone else.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.R;
import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.fragments.dialog.SubscriptionWarningDialogFragment;

/**
 * Buy button (wired only while the balance covers the price): a subscriber is warned first that
 * the subscription already removes the ads; otherwise the purchase starts.
 */
public class BuyClickListener implements View.OnClickListener {

	private final ShopOfferActivity activity;

	public BuyClickListener(ShopOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ShopOfferActivity.isSubscribed(activity)) {
			// The dialog is titled with the offer title and shown through the support fragment
			// manager under a fixed tag.
			SubscriptionWarningDialogFragment.newInstance(activity.getString(R.string.shop_offer_title))
					.show(activity.getSupportFragmentManager(), "TAG_SHOP_OFFER_SUBSCRIPTION_WARNING_DIALOG");
		} else {
			ShopOfferActivity.startPurchase(activity);
		}
	}
}
