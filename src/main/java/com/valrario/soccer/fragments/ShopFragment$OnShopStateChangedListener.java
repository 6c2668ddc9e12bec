package com.valrario.soccer.fragments;

import com.valrario.soccer.billing.Purchase;

/**
 * Host-activity callbacks for purchase completion and for inventory query outcomes.
 */
public interface ShopFragment$OnShopStateChangedListener
{
	void onPurchaseSuccess(Purchase purchase);
	
	void onQueryInventorySuccess(ShopFragment$ShopProducts shopProducts);
	
	void onQueryInventoryFailure();
}
