/*
 * Base for views that filter a RemoteList through FilteredList and expose the result as an
 * ObservableListValue.
 */
package com.melralin.d.a.listing;

import com.melralin.async.ObservableListValue;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.lists.FilteredList;

abstract class ListView2<T extends ListItem> extends FilteredList<T> implements ObservableListValue<T> {
	private final RemoteList<T> list;
	
	final ListManager manager;
	
	ListView2(ListManager manager1, RemoteList<T> inner) {
		super(inner);
		manager = (manager1);
		list = (inner);
	}
	
	/**
	 * Reports the source list's stale flag, so a view counts as pending until its RemoteList has
	 * applied a complete listing.
	 */
	@Override
	public final boolean isPending() {
		return ((((list).isPending())));
	}
}
