/*
 * Receives items to record and can drop everything it holds; BoundedHistory is one implementation.
 */
package com.melralin.chatlist.list;

public interface HistorySink {
	void clear();
	void add(final Object item);
}
