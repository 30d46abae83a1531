/*
 * Gives subclasses a shared observer list. RemoteList and WindowedList call dispatchChanged, which
 * fires that list, after each ChangeListener notification.
 */
package com.melralin.d.a.listing;

import com.melralin.async.Observable;
import com.melralin.async.Observer;
import com.melralin.async.ObserverList;

public abstract class ObserverBase implements Observable {
	protected ObserverList dispatcher = new ObserverList();
	
	@Override
	public final void addObserver(Observer observer) {
		(dispatcher).add(observer);
	}

	@Override
	public final void removeObserver(Observer observer) {
		(dispatcher).remove(observer);
	}

	public final void dispatchChanged() {
		(dispatcher).fire();
	}
}
