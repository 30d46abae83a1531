/*
 * Holds two tables keyed by SKU: product details and purchases. Instances start empty, are filled
 * by code in this package and are then read through lookups that return null or false for unknown
 * SKUs.
 */
package com.melralin.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {

	Map<String, SkuDetails> skuDetails;
	Map<String, GooglePlayPurchase> purchaseMap;

	Inventory() {
		skuDetails = new HashMap<String, SkuDetails>();
		purchaseMap = new HashMap<String, GooglePlayPurchase>();
	}

	public final SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public final GooglePlayPurchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public final boolean hasPurchase(String sku) {
		return purchaseMap.containsKey(sku);
	}

	public final boolean hasSkuDetails(String sku) {
		return skuDetails.containsKey(sku);
	}

	public final List<String> getPurchasedSkus() {
		// Returns a new list, so callers can change it without touching the map. Its order follows
		// the hash map and is unspecified.
		return new ArrayList<String>(purchaseMap.keySet());
	}

	/**
	 * Matches the purchase type string exactly, for example "inapp" or "subs" as passed by
	 * InventoryQueryTask.
	 */
	final List<String> getSkusByType(String type) {
		List<String> result = new ArrayList<String>();
		for (GooglePlayPurchase p : purchaseMap.values()) {
			if (p.purchaseType.equals(type)) {
				result.add(p.sku);
			}
		}
		return result;
	}
}
