/*
 * Hands a finished inventory query to its listener. InventoryQueryTask posts it to a Handler, so
 * onInventoryLoaded runs on that Handler's thread rather than on the querying thread.
 */
package com.melralin.billing;

final class InventoryCallbackRunnable implements Runnable {

	final IabResult result;
	final Inventory inventory;
	final Inventory subsInventory;
	final InventoryQueryTask task;

	InventoryCallbackRunnable(InventoryQueryTask task, IabResult result, Inventory inventory, Inventory subsInventory) {
		this.task = task;
		this.result = result;
		this.inventory = inventory;
		this.subsInventory = subsInventory;
	}

	@Override
	public final void run() {
		task.listener.onInventoryLoaded(result, inventory, subsInventory);
	}
}
