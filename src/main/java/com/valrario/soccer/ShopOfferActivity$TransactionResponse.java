package com.valrario.soccer;

import com.google.mygson.annotations.SerializedName;

/**
 * Field names map to the JSON keys of the transaction response.
 */
public class ShopOfferActivity$TransactionResponse {
	@SerializedName("status")
	public String status;

	@SerializedName("message")
	public String message;

	@SerializedName("data")
	public ShopOfferActivity$TrasactionData data;
}
