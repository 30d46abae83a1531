/*
 * A MappedListProvider over the given observable value that resolves each element, taken as a
 * String key, to the ElementList entry for that key.
 */
package com.melralin.model;

import com.melralin.async.ObservableValue;
import com.melralin.d.a.cache.ElementList;
import com.melralin.d.lists.MappedListProvider;

final class StringLookupLoader extends MappedListProvider {

	StringLookupLoader(UserDataModel userdatamodel, ObservableValue observablevalue, ElementList elementlist) {
		super(observablevalue);
		owner = userdatamodel;
		resolver = elementlist;
	}

	@Override
	public final ObservableValue createValue(Object obj) {
		// An element that is not a String throws ClassCastException here.
		String s = (String) obj;
		return resolver.getEntry(s);
	}

	final ElementList resolver;
	final UserDataModel owner;
}
