package com.valrario.soccer;

import com.google.mygson.annotations.SerializedName;

/**
 * The JSON keys are transaction_id and expire_timestamp. The expiry is read as a long.
 */
public class ShopOfferActivity$TrasactionData {
	@SerializedName("transaction_id")
	public String transactionId;

	@SerializedName("expire_timestamp")
	public long expiredTime;
}
