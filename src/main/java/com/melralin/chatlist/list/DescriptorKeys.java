/*
 * Finds the key that a JSON element would be stored under by creating an instance of the given
 * item class, loading the JSON into it and asking it for its key.
 */
package com.melralin.chatlist.list;

import com.melralin.util.Instances;

import org.json.JSONObject;

public final class DescriptorKeys {
	
	public static <T extends ListItem> String keyFrom(final JSONObject json, final Class<T> listItemClass) {
		final T item = Instances.newInstance(listItemClass);
		item.fromJson(json);
		return item.getKey();
	}
}
