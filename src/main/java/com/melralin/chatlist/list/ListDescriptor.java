/*
 * Describes one list type: its name, whether keys ignore the element id (typeOnly), whether the
 * whole list may be requested (listable), and the ordered field names used to turn pipe-separated
 * data into JSON. Both flags start as true and are public so callers can change them.
 */
package com.melralin.chatlist.list;

import com.melralin.AppLog;
import com.melralin.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ListDescriptor {
	public final String type;
	public boolean typeOnly;
	public boolean listable;
	
	private final List<String> fieldNames;
	private final Map<String, String> mappings;
	
	public ListDescriptor(final String type, final List<String> fieldNames) {
		this.type = type;
		this.mappings = new HashMap<>();
		this.fieldNames = fieldNames;
		this.typeOnly = true;
		this.listable = true;
	}
	
	/**
	 * Returns this so that calls can be chained.
	 */
	public final ListDescriptor putMapping(final String from, final String to) {
		this.mappings.put(from, to);
		return this;
	}

	public final JSONObject toJson(final String data) {
		final JSONObject json = new JSONObject();
		// Fields are matched to names by position, and any extras on either side are ignored. For
		// example, names [id, name] with data "5|Ann|x" give {id:"5", name:"Ann"}. String.split
		// drops trailing empty fields.
		final String[] fields = data.split("\\|");
		for (int i = 0; i < Math.min(fields.length, this.fieldNames.size()); i++) {
			try {
				json.put(this.fieldNames.get(i), parseValue(fields[i]));
			} catch (final JSONException e) {
				AppLog.logError(e);
			}
		}
		return json;
	}
	
	/**
	 * A value starting with '{' becomes a nested JSONObject if it parses. Otherwise, and also on a
	 * parse error, the raw string is kept.
	 */
	private static Object parseValue(final String in) {
		Object out = in;
		if (!StringUtils.isBlank(in) && in.charAt(0) == '{') {
			try {
				out = new JSONObject(in);
			} catch (final JSONException e) {
			}
		}
		return out;
	}
}
