/*
 * Wraps a list iterator over an IndexedList's backing items and refuses removal. Add and set go
 * straight to the backing list without touching the key map.
 */
package com.melralin.d.a.listing;

import com.google.common.collect.ForwardingListIterator;

import java.util.ListIterator;

final class IndexedIterator<K, V> extends ForwardingListIterator<V> {
	final IndexedList<K, V> owner;
	
	final ListIterator<V> iterator;
	
	IndexedIterator(IndexedList<K, V> acon, ListIterator<V> iterator1) {
		owner = (acon);
		iterator = (iterator1);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final ListIterator<V> delegate() {
		return iterator;
	}
	
//Iterator
	
	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
