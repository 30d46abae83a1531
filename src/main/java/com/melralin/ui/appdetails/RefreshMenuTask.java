/*
 * Invalidates the hosting activity's options menu each time compute runs and returns the
 * fragment's menu state; the owner's context must be a WatchedActivity or the cast fails.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.bali.ui.main.base.WatchedActivity;

final class RefreshMenuTask extends Computed {
	final FeedsFragment owner;

	RefreshMenuTask(FeedsFragment owner) {
		this.owner = owner;
	}
	@Override
	protected final Object compute() throws ObservableException {
		// Refresh the options menu whenever the observed state changes
		((WatchedActivity) this.owner.context).invalidateOptionsMenu();
		return this.owner.dataManager.getMenuState();
	}
}
