/*
 * Stands for a list value that has no elements, never changes and is never pending, so observers
 * are accepted and ignored.
 */
package com.melralin.d.a.listing;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.Observer;

import java.util.Collections;

public final class EmptyList<V> implements ObservableListValue {
	@Override
	public final Object get2() throws ObservableException {
		return Collections.emptyList();
	}
	
	/**
	 * Size is fixed at zero, so a caller that loops up to size never reaches getItem.
	 */
	@Override
	public final int size() {
		return 0;
	}
	
	/**
	 * Returns null for any index, negative or not, rather than throwing.
	 */
	@Override
	public final V getItem(int i) {
		return null;
	}
	
//Observable
	
	@Override
	public final void addObserver(Observer observer) {
	}
	
	@Override
	public final void removeObserver(Observer observer) {
	}
	
	@Override
	public final boolean isPending() {
		return false;
	}
}
