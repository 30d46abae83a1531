/*
 * Marks recent updates as read. When the recent-updates list is non-empty, evaluate registers a
 * read request with the data store for the notification ID of the list's last entry; an empty list
 * does nothing.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.MarkRecentUpdatesReadRequest;
import com.melralin.model.Notification3;
import com.melralin.model.ObjectStore;

import java.util.List;

final class FetchLastItemTask extends ObservableMonitor {
	final FeedsFragment owner;

	FetchLastItemTask(FeedsFragment owner) {
		super((byte) 0);
		this.owner = owner;
	}
	@Override
	protected final void evaluate() throws ObservableException {
		int count = ((List) this.owner.appHolder.dataStore.getRecentUpdates().get()).size();
		if(count > 0) {
			List<Notification3> updates = (List) this.owner.appHolder.dataStore.getRecentUpdates().get();
			// count - 1 selects the final entry, e.g. index 4 of five.
			String notificationId = updates.get(count - 1).notificationId;
			((ObjectStore) this.owner.appHolder.dataStore).register(new MarkRecentUpdatesReadRequest(notificationId));
		}
	}
}
