/*
 * Holds one contact's display name, id, user URI and avatar objects, filled in place from a JSON
 * object and handed to a list through the ListItem methods. fromJson only overwrites what the
 * input carries, so repeated calls layer updates over earlier values, and getKey reads the contact
 * id that fromJson stores from the "id" key. copy, hashCode and equals cover the same five fields,
 * moderation state included.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

/**
 * A contact.
 */
public class Contact implements ListItem {

	public Contact() {}

	/**
	 * Assigns references field by field, so a copy shares the same avatars list and its JSONObject
	 * elements with the original.
	 */
	private Contact(Contact that) {
		this.avatars = that.avatars;
		this.displayName = that.displayName;
		this.contactId = that.contactId;
		this.userUri = that.userUri;
		this.moderationState = that.moderationState;
	}

	/**
	 * The avatars of this contact.
	 *
	 * <p>Input is array.</p>
	 */
	public List<JSONObject> avatars = Collections.emptyList();

	/**
	 * The display name of this contact.
	 */
	public String displayName = "";

	/**
	 * The id of this contact.
	 */
	public String contactId = "";

	/**
	 * The userUri of this contact.
	 */
	public String userUri = "";

	/**
	 * The key reported to the list is the contact id.
	 */
	@Override
	public final String getKey() {
		return contactId;
	}

	/**
	 * A present "avatars" key always replaces the list: a non-array value gives an empty list, and
	 * an element that is not an object is stored as null. An absent key keeps the current list. A
	 * fresh ArrayList is made before adding because the default empty list does not accept
	 * additions.
	 */
	@Override
	public final void fromJson(JSONObject input) {
		if (input.has("avatars")) {
			avatars = new ArrayList<>();
			final JSONArray sub = input.optJSONArray("avatars");
			if (sub != null) {
				for (int i = 0; i < sub.length(); i++) {
					avatars.add(sub.optJSONObject(i));
				}
			}
		}
		// Each string keeps its current value when its key is missing.
		displayName = input.optString("displayName", displayName);
		contactId = input.optString("id", contactId);
		userUri = input.optString("userUri", userUri);
	}

	@Override
	public final ListItem copy() {
		return new Contact(this);
	}

	@Override
	public final void setState(TriState moderationState) {
		this.moderationState = moderationState;
	}
	@Override
	public final TriState getState() {
		return moderationState;
	}
	public TriState moderationState = TriState.MAYBE;
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.avatars == null) ? 0 : this.avatars.hashCode());
		result = prime * result + ((this.displayName == null) ? 0 : this.displayName.hashCode());
		result = prime * result + ((this.contactId == null) ? 0 : this.contactId.hashCode());
		result = prime * result + ((this.userUri == null) ? 0 : this.userUri.hashCode());
		result = prime * result + ((this.moderationState == null) ? 0 : this.moderationState.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		Contact other = (Contact) o;
		if (avatars == null) {
			if (other.avatars != null) {
				return false;
			}
		} else if (!this.avatars.equals(other.avatars)) {
			return false;
		}
		if (this.displayName == null) {
			if (other.displayName != null) {
				return false;
			}
		} else if (!this.displayName.equals(other.displayName)) {
			return false;
		}
		if (this.contactId == null) {
			if (other.contactId != null) {
				return false;
			}
		} else if (!this.contactId.equals(other.contactId)) {
			return false;
		}
		if (this.userUri == null) {
			if (other.userUri != null) {
				return false;
			}
		} else if (!this.userUri.equals(other.userUri)) {
			return false;
		}
		if (!this.moderationState.equals(other.moderationState)) {
			return false;
		}
		return true;
	}
}
