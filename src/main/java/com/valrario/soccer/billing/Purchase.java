/*
 * Parses one purchase JSON from the billing service into fields when it is constructed. The item
 * type is passed in by the caller because it is not read from the JSON, and the raw text is kept
 * for toString.
 */
package com.valrario.soccer.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store's billing service reports it (its INAPP_PURCHASE_DATA JSON).
 */
public class Purchase {
	String itemType;
	String orderId;
	String packageName;
	String sku;
	long purchaseTime;
	int purchaseState;
	String token;
	String json;

	public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
		this.itemType = itemType;
		json = jsonPurchaseInfo;
		// Throws JSONException only when the text is not a JSON object; missing keys fall back to
		// "" or 0 through the opt getters.
		JSONObject jo = new JSONObject(json);
		orderId = jo.optString("orderId");
		packageName = jo.optString("packageName");
		sku = jo.optString("productId");
		purchaseTime = jo.optLong("purchaseTime");
		// 0 purchased, 1 cancelled, 2 refunded
		purchaseState = jo.optInt("purchaseState");
		token = jo.optString("purchaseToken");
	}

	/** ITEM_TYPE_INAPP or ITEM_TYPE_SUBS */
	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		// Includes the raw JSON, so the text shows the whole purchase record.
		return "PurchaseInfo(type:" + itemType + "):" + json;
	}
}
