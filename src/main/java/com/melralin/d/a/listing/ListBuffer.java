package com.melralin.d.a.listing;

import com.melralin.chatlist.list.ListItem;

/**
 * Elements are keyed by their getKey() value, the key every RemoteList handler looks up.
 */
final class ListBuffer extends IndexedList {
	final RemoteList owner;
	
	ListBuffer(RemoteList owner1) {
		super();
		owner = (owner1);
	}
	
//IndexedList
	
	@Override
	public final Object keyOf(Object value) {
		return (((ListItem)(value)).getKey());
	}
}
