/*
 * On confirming a bought offer, tells the transaction listener and then closes the dialog.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.fragments.ShopOfferPurchaseTaskFragment;

/**
 * OK on a bought offer: the host applies it (ads off, offer stored) and the dialog closes.
 */
public class ShopOfferSuccessClickListener implements View.OnClickListener
{
	private final ShopOfferPurchaseTaskFragment fragment;
	private final String offerId;
	private final long offerTimestamp;

	public ShopOfferSuccessClickListener(ShopOfferPurchaseTaskFragment fragment, String offerId, long offerTimestamp)
	{
		this.fragment = fragment;
		this.offerId = offerId;
		this.offerTimestamp = offerTimestamp;
	}

	@Override
	public void onClick(View v)
	{
		// The balance comes from the fragment, where ShopOfferTapPointsCallback stored the total
		// left after spending. The offer id and timestamp were fixed when the listener was built.
		ShopOfferPurchaseTaskFragment.getTransactionListener(fragment).onTransactionSuccess(
				ShopOfferPurchaseTaskFragment.getBalance(fragment), offerId, offerTimestamp);
		// The dismiss comes after the listener call, so the listener runs while the dialog is
		// still attached.
		fragment.dismiss();
	}
}
