/*
 * Handles the result of a billing purchase: a purchase goes to the state listener, anything else
 * becomes a user-facing message.
 */
package unnamed;

import com.valrario.soccer.R;
import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabResult;
import com.valrario.soccer.billing.Purchase;
import com.valrario.soccer.fragments.ShopFragment;

/**
 * End of a purchase flow: a purchase goes to the shop; otherwise the user is told why nothing
 * was bought, at once if the shop is in front, or when it comes back.
 */
public class ShopPurchaseListener implements IabHelper.OnIabPurchaseFinishedListener
{
	private final ShopFragment fragment;

	public ShopPurchaseListener(ShopFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase)
	{
		ShopFragment.debug(fragment, "onIabPurchaseFinished: " + result);

		// The success path does not check that the fragment is attached; only the failure path
		// needs its resources.
		if (result.isSuccess() && purchase != null)
		{
			ShopFragment.getStateListener(fragment).onPurchaseSuccess(purchase);
			return;
		}

		// A detached fragment cannot build the message from its strings, so a failure at that
		// point is neither shown nor stored.
		if (fragment.getActivity() == null)
			return;

		String message = fragment.getString(R.string.shop_purchase_failed, IabHelper.getResponseDesc(result.getResponse()));
		// The host activity must implement ShopFragment.OnShowDialogListener, or the cast throws.
		if (fragment.isResumed())
			((ShopFragment.OnShowDialogListener) fragment.getActivity()).onShowMessageDialog(message);
		else
			ShopFragment.setPendingMessage(fragment, message);
	}
}
