/*
 * Keeps only the 200 most recent items handed to it as a HistorySink, dropping the oldest first.
 * Both add and clear end up holding the instance lock, so callers on different threads share one
 * list.
 */
package com.melralin.chatlist.list;

import java.util.LinkedList;

public final class BoundedHistory implements HistorySink {
	private final int limit;
	private final LinkedList<Object> history;

	public BoundedHistory() {
		this.limit = 200;
		this.history = new LinkedList<>();
	}

	/**
	 * Appends first, then trims from the head, so the list never ends a call with more than limit
	 * items; the 201st add evicts the first item added.
	 */
	private synchronized void addBounded(final Object item) {
		this.history.add(item);
		while (this.history.size() > this.limit) {
			this.history.removeFirst();
		}
	}
	@Override
	public final synchronized void clear() {
		this.history.clear();
	}

	@Override
	public final void add(final Object item) {
		addBounded(item);
	}
}
