package com.valrario.soccer.fragments;

/**
 * Host-activity callback when an offer transaction succeeds, with its offer id and timestamp.
 */
public interface ShopOfferPurchaseTaskFragment$OnTransactionStateChangeListener
{
	void onTransactionSuccess(int transactionType, String offerId, long offerTimestamp);
}
