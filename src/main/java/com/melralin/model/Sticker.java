/*
 * Represents a sticker as a list item with a free-form behaviour JSON object, several string
 * identifiers and a URL. fromJson merges incoming behaviour into the current object through
 * JsonUtil and overlays the plain strings. equals and hashCode use JsonUtil.jsonEquals and
 * JsonUtil.jsonHashCode for behaviour, and those two must agree for hashing to stay consistent.
 * StickerFilter selects stickers by internalStickerId.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

public class Sticker implements ListItem {

	/**
	 * Starts as an empty object, so a fresh sticker has non-null behaviour to merge into.
	 */
	public JSONObject behaviour = new JSONObject();
	public String description = "";
	public String externalId = "";
	public String id = "";
	public String internalStickerId = "";
	public String url = "";

	public TriState state = TriState.MAYBE;

	@Override
	public final String getKey() {
		return id;
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// optJSONObject yields null when the key is absent or not an object, and that null is
		// handed to mergeJson along with the current behaviour.
		behaviour = JsonUtil.mergeJson(json.optJSONObject("behaviour"), behaviour);
		description = json.optString("description", description);
		externalId = json.optString("externalId", externalId);
		id = json.optString("id", id);
		internalStickerId = json.optString("internalStickerId", internalStickerId);
		url = json.optString("url", url);
	}

	@Override
	public final ListItem copy() {
		return new Sticker(this);
	}
	
	@Override
	public final void setState(TriState state) {
		this.state = state;
	}
	@Override
	public final TriState getState() {
		return state;
	}

	@Override
	public int hashCode()
	{
		int result = ((behaviour == null) ? 0 : JsonUtil.jsonHashCode(behaviour)) + 31;
		result = result * 31 + ((description == null) ? 0 : description.hashCode());
		result = result * 31 + ((externalId == null) ? 0 : externalId.hashCode());
		result = result * 31 + ((id == null) ? 0 : id.hashCode());
		result = result * 31 + ((internalStickerId == null) ? 0 : internalStickerId.hashCode());
		result = result * 31 + ((url == null) ? 0 : url.hashCode());
		result = result * 31 + ((state == null) ? 0 : state.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			final Sticker other = (Sticker) obj;
			if (behaviour == null) {
				if (other.behaviour != null) {
					return false;
				}
			} else if (!JsonUtil.jsonEquals(behaviour, other.behaviour)) {
				return false;
			}
			if (description == null) {
				if (other.description != null) {
					return false;
				}
			} else if (!description.equals(other.description)) {
				return false;
			}
			if (externalId == null) {
				if (other.externalId != null) {
					return false;
				}
			} else if (!externalId.equals(other.externalId)) {
				return false;
			}
			if (id == null) {
				if (other.id != null) {
					return false;
				}
			} else if (!id.equals(other.id)) {
				return false;
			}
			if (internalStickerId == null) {
				if (other.internalStickerId != null) {
					return false;
				}
			} else if (!internalStickerId.equals(other.internalStickerId)) {
				return false;
			}
			if (url == null) {
				if (other.url != null) {
					return false;
				}
			} else if (!url.equals(other.url)) {
				return false;
			}
			if (!state.equals(other.state)) {
				return false;
			}
			return true;
		}
	}
	
	public Sticker() {
	}
	
	private Sticker(Sticker that) {
		// The behaviour reference is shared, not cloned, so changing that JSONObject in place
		// through the copy also changes the original and its hash.
		this.behaviour = that.behaviour;
		this.description = that.description;
		this.externalId = that.externalId;
		this.id = that.id;
		this.internalStickerId = that.internalStickerId;
		this.url = that.url;
		this.state = that.state;
	}
}
