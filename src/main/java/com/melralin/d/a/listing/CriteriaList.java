/*
 * Presents, as a filtered view, the elements of a RemoteList for which a Criteria returns MATCH.
 */
package com.melralin.d.a.listing;

import com.melralin.async.ObservableException;
import com.melralin.chatlist.list.ListItem;

public final class CriteriaList<T extends ListItem> extends ListView2<T> {
	final ListManager manager2;
	
	final Criteria criteria;
	
	public CriteriaList(ListManager manager1, RemoteList<T> list1, Criteria criteria1) {
		super(manager1, list1);
		manager2 = (manager1);
		criteria = (criteria1);
	}
	
	/**
	 * Uses the criteria's own cookie, not the cookie the RemoteList last received in a
	 * listElements message.
	 */
	@Override
	protected final boolean test(T elem) throws ObservableException {
		return (((criteria).matchElement(((ListItem)(elem)), ((criteria).cookie)) == (FilterResult.MATCH)));
	}
}
