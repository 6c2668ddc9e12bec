package com.valrario.soccer.fragments;

/**
 * Host-activity callbacks that show shop messages and the subscription-conflict warning.
 */
public interface ShopFragment$OnShowDialogListener
{
	void onShowMessageDialog(String message);
	
	void onShowSubscriptionWarningDialog(String productId);
}
