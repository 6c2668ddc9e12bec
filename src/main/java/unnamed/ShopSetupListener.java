/*
 * Continues billing setup into the product query, or reports the failure.
 */
package unnamed;

import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabResult;
import com.valrario.soccer.fragments.ShopFragment;

/**
 * Billing setup of the shop: queries the products once connected to the store, otherwise the
 * shop shows its error view.
 */
public class ShopSetupListener implements IabHelper.OnIabSetupFinishedListener
{
	private final ShopFragment fragment;

	public ShopSetupListener(ShopFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onIabSetupFinished(IabResult result)
	{
		if (result.isSuccess())
		{
			// The inventory is queried only after setup has succeeded.
			fragment.queryInventory();
		}
		else
		{
			ShopFragment.debug(fragment, "onIabSetupFinished: " + result);
			// A setup failure goes to the same callback as a failed inventory query, so the shop
			// has a single error path.
			ShopFragment.getStateListener(fragment).onQueryInventoryFailure();
		}
	}
}
