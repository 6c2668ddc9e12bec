/*
 * Turns the billing inventory into the shop's product list and discount map, stores them on the
 * fragment and then reports success. A failed query or a null inventory is reported through the
 * same state listener as a failure.
 */
package unnamed;

import com.valrario.soccer.ShopActivity;
import com.valrario.soccer.billing.IabHelper;
import com.valrario.soccer.billing.IabResult;
import com.valrario.soccer.billing.Inventory;
import com.valrario.soccer.billing.SkuDetails;
import com.valrario.soccer.fragments.ShopFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Products of the shop: the discounted yearly subscription is offered, with the plain yearly
 * price as its original price. A failed query shows the error view.
 */
public class ShopInventoryListener implements IabHelper.QueryInventoryFinishedListener
{
	private final ShopFragment fragment;

	public ShopInventoryListener(ShopFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory)
	{
		if (result.isFailure() || inventory == null)
		{
			ShopFragment.debug(fragment, "onQueryInventoryFinished: " + result);
			ShopFragment.getStateListener(fragment).onQueryInventoryFailure();
			return;
		}

		// At most one product is listed: the discounted yearly SKU, when the store returned it.
		ArrayList<SkuDetails> productDetails = new ArrayList<SkuDetails>();
		HashMap<String, String> discountMap = new HashMap<String, String>();
		SkuDetails offered = inventory.getSkuDetails(ShopActivity.SKU_SUBSCRIBE_YEARLY_DISCOUNT);
		SkuDetails original = inventory.getSkuDetails(ShopActivity.SKU_SUBSCRIBE_YEARLY);

		// When the discounted SKU is missing, the list stays empty but success is still reported.
		if (offered != null)
		{
			productDetails.add(offered);
			// Prices are compared as the store's formatted strings. Offered "9.99" against
			// original "19.99" records the offered SKU mapped to "19.99". Equal strings record no
			// original price.
			if (original != null && !original.getPrice().equals(offered.getPrice()))
			{
				discountMap.put(offered.getSku(), original.getPrice());
			}
		}

		ShopFragment.ShopProducts shopProducts = new ShopFragment.ShopProducts(inventory, productDetails, discountMap);
		// The products are stored on the fragment before the listener is told, so the fragment
		// already holds them when onQueryInventorySuccess runs.
		ShopFragment.setShopProducts(fragment, shopProducts);
		ShopFragment.getStateListener(fragment).onQueryInventorySuccess(shopProducts);
	}
}
