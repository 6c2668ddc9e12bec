/*
 * Parses one product's JSON into string fields and keeps the raw text for toString. The
 * one-argument constructor defaults the item type to "inapp".
 */
package com.valrario.soccer.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
	String itemType;
	String sku;
	String type;
	String price;
	String title;
	String description;
	String json;
	
	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this("inapp", jsonSkuDetails);
	}
	
	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		this.itemType = itemType;
		json = jsonSkuDetails;
		// Malformed JSON throws JSONException here. Missing keys become empty strings through
		// optString, so for well-formed input the getters return "" rather than null.
		JSONObject jo = new JSONObject(json);
		sku = jo.optString("productId");
		type = jo.optString("type");
		price = jo.optString("price");
		title = jo.optString("title");
		description = jo.optString("description");
	}

	public String getSku()         { 
		return sku; 
	}

	public String getType()        { 
		return type; 
	}

	public String getPrice()       { 
		return price; 
	}

	public String getTitle()       { 
		return title; 
	}

	public String getDescription() { 
		return description; 
	}
	
	@Override
	public String toString() { 
		return "SkuDetails:" + json; 
	}
}
