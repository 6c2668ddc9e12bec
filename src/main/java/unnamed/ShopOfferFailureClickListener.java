/*
 * Closes the failure dialog and has the host activity reload its coin balance.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.fragments.ShopOfferPurchaseTaskFragment;

/**
 * Close on a failed purchase: the dialog closes and the balance is read again.
 */
public class ShopOfferFailureClickListener implements View.OnClickListener
{
	private final ShopOfferPurchaseTaskFragment fragment;

	public ShopOfferFailureClickListener(ShopOfferPurchaseTaskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// The activity is captured before the dialog is dismissed. The reload runs only if the
		// fragment still had one.
		ShopOfferActivity activity = (ShopOfferActivity) fragment.getActivity();
		fragment.dismiss();
		if (activity != null)
			ShopOfferActivity.loadTapPoints(activity);
	}
}
