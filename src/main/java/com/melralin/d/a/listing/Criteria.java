/*
 * Defines a filter over list items. Each instance carries a random cookie that is sent with
 * matching requests and passed back into matchElement.
 */
package com.melralin.d.a.listing;

import com.melralin.AppLog;
import com.melralin.chatlist.list.ListItem;

import java.util.Map;
import java.util.UUID;

public abstract class Criteria<T extends ListItem> {
	public String cookie = ((UUID.randomUUID())).toString();
	
	public abstract int matchElement(T elem, String cookie);
	
	public abstract Map<String, Object> getAttributes();
	
	public boolean isListAttribute() {
		return (false);
	}
	
	/**
	 * Generates a new UUID cookie only when isListAttribute returns true; otherwise it logs an
	 * error and returns the cookie unchanged.
	 */
	public final String refreshCookie() {
		if((isListAttribute())) {
			cookie = ((UUID.randomUUID())).toString();
		}
		else {
			AppLog.logError(("Criteria must have non-list attribute set"));
		}
		return (cookie);
	}
}
