/*
 * Holds what one queryInventoryAsync run found, keyed by SKU, for the app to read; only code in
 * this package fills it, through the package-private adders.
 */
package com.valrario.soccer.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one inventory query found: the owned purchases and the product details, by SKU.
 */
public class Inventory {
	Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
	/**
	 * One purchase per SKU: a later purchase of the same SKU replaces the earlier one.
	 */
	Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	Inventory() {
	}

	/** The details of a SKU, or null if they were not queried or the store doesn't know it. */
	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	/** The purchase of a SKU, or null if it is not owned. */
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchaseMap.containsKey(sku);
	}

	/**
	 * Scans all purchases and keeps those of the given type; IabHelper uses the result to choose
	 * which SKUs need details.
	 */
	List<String> getAllOwnedSkus(String itemType) {
		List<String> result = new ArrayList<String>();
		for (Purchase p : purchaseMap.values()) {
			if (p.getItemType().equals(itemType)) {
				result.add(p.getSku());
			}
		}
		return result;
	}

	void addSkuDetails(SkuDetails d) {
		skuMap.put(d.getSku(), d);
	}

	void addPurchase(Purchase p) {
		purchaseMap.put(p.getSku(), p);
	}
}
