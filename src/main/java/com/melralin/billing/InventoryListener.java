/*
 * Receives the query result plus the in-app and subscription inventories, and either inventory may
 * be null.
 */
package com.melralin.billing;

public interface InventoryListener {
	void onInventoryLoaded(IabResult result, Inventory inventory, Inventory subscriptions);
}
