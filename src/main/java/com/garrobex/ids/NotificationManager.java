/*
 * Keeps one process-wide list of notifier registrations, each holding a notification id, a caller
 * name and a callback. It passes a status to every registration whose id matches. Adding and
 * removing lock the class. notifyAll copies the matching entries under that lock and calls them
 * only after the lock is released.
 */
package com.garrobex.ids;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the notifiers registered through IDS.ids_register_notifier, per notification id.
 */
final class NotificationManager {

	private static final class Entry {
		final int notifId;
		final String caller;
		final INotificationCallback callback;

		Entry(int notifId, String caller, INotificationCallback callback) {
			this.notifId = notifId;
			this.caller = caller;
			this.callback = callback;
		}
	}

	private static final List<Entry> entries = new ArrayList<Entry>();

	private NotificationManager() {
	}

	/** Returns 0, or -1 when the caller already has a notifier for this id. */
	static synchronized int addNotifier(int notifId, String caller, INotificationCallback callback) {
		if (callback == null) {
			return -1;
		}
		for (Entry e : entries) {
			// A duplicate needs the same id, an equal caller string and the very same callback
			// object, so a different callback for the same caller and id is still added.
			if (e.notifId == notifId && e.caller.equals(caller) && e.callback == callback) {
				return -1;
			}
		}
		entries.add(new Entry(notifId, caller, callback));
		return 0;
	}

	/** Returns 0, or -1 when no such notifier was registered. */
	static synchronized int removeNotifier(int notifId, String caller, INotificationCallback callback) {
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			// A null callback matches any callback of this caller and id, and only the first match
			// is removed.
			if (e.notifId == notifId && e.caller.equals(caller) && (callback == null || e.callback == callback)) {
				entries.remove(i);
				return 0;
			}
		}
		return -1;
	}

	static void notifyAll(int notifId, int status) {
		// Calling the copies outside the lock lets a callback add or remove notifiers without
		// changing the list being walked.
		List<Entry> targets = new ArrayList<Entry>();
		synchronized (NotificationManager.class) {
			for (Entry e : entries) {
				if (e.notifId == notifId) {
					targets.add(e);
				}
			}
		}
		for (Entry e : targets) {
			e.callback.call(notifId, e.caller, status);
		}
	}
}
