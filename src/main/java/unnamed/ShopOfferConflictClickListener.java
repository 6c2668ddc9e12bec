/*
 * Closes the conflict dialog and asks the host activity for the offer status again.
 */
package unnamed;

import android.view.View;

import com.valrario.soccer.ShopOfferActivity;
import com.valrario.soccer.fragments.ShopOfferPurchaseTaskFragment;

/**
 * Close on a conflict (an offer already runs for this device): the dialog closes and the offer
 * status is asked again, which brings the running offer to the screen.
 */
public class ShopOfferConflictClickListener implements View.OnClickListener
{
	private final ShopOfferPurchaseTaskFragment fragment;

	public ShopOfferConflictClickListener(ShopOfferPurchaseTaskFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// The activity is read before dismiss, so the reference does not depend on the fragment
		// still being attached. The cast requires the host to be a ShopOfferActivity.
		ShopOfferActivity activity = (ShopOfferActivity) fragment.getActivity();
		fragment.dismiss();
		if (activity != null)
			ShopOfferActivity.queryAdStatus(activity);
	}
}
