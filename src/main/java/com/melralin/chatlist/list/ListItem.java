package com.melralin.chatlist.list;

import com.melralin.util.TriState;

import org.json.JSONObject;

/**
 * Element of a remote list; getKey gives the key it is stored under.
 */
public interface ListItem {
	
	TriState getState();

	void setState(final TriState state);

	void fromJson(final JSONObject json);

	ListItem copy();
	
	String getKey();
}
