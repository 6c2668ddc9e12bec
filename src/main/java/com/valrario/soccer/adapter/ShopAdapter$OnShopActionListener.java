package com.valrario.soccer.adapter;

import com.valrario.soccer.billing.Purchase;

/**
 * Implemented by the Context passed to ShopAdapter, which receives the taps on a shop row's buy
 * and view buttons.
 */
public interface ShopAdapter$OnShopActionListener {
    public void onBuyButtonClicked(String sku);
    public void onDetailsButtonClicked(Purchase purchase);
}
