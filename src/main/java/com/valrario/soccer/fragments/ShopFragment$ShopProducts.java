package com.valrario.soccer.fragments;

import com.valrario.soccer.billing.Inventory;
import com.valrario.soccer.billing.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Groups the inventory, SKU details and discount map from one inventory query.
 */
public class ShopFragment$ShopProducts
{
	private Inventory inventory;
	private ArrayList<SkuDetails> productDetails;
	private HashMap<String, String> discountMap;
	
	public ShopFragment$ShopProducts(Inventory inventory, ArrayList<SkuDetails> productDetails, HashMap<String, String> discountMap)
	{
		this.inventory = inventory;
		this.productDetails = productDetails;
		this.discountMap = discountMap;
	}
	
	public Inventory getInventory()
	{
		return inventory;
	}
	
	public ArrayList<SkuDetails> getProductDetails()
	{
		return productDetails;
	}
	
	public HashMap<String, String> getDiscountMap()
	{
		// Never returns null. With no map, a new empty one is returned each call, so changes to it
		// are not kept.
		return discountMap != null ? discountMap : new HashMap<String, String>();
	}
}
