/*
 * Represents an owned sticker pack entry as a list item. fromJson overlays fields from a JSON
 * object onto the current values, getKey exposes the id, and copy duplicates all fields including
 * the TriState marker. equals compares every field plus state, and hashCode folds in the same
 * fields so that equal packs hash alike. OwnedStickerPackFilter selects these items by externalId,
 * isOwner and hidden.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class OwnedStickerPack implements ListItem {

	public long displayOrder = 0;
	public String externalId = "";
	public boolean hidden = false;
	public String iconUrl = "";
	public String id = "";
	public boolean isOwner = false;
	public boolean isSubscribed = false;
	public String name = "";
	public long timeOwned = 0;

	public TriState state = TriState.MAYBE;

	@Override
	public final String getKey() {
		return id;
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// displayOrder is read as text and parsed, so a JSON number 7 and the string "7" both give
		// 7. An empty string gives 0, an absent key leaves the old value, and any text
		// Long.parseLong rejects throws NumberFormatException.
		if (json.has("displayOrder")) {
			final String displayOrderStr = json.optString("displayOrder", "");
			this.displayOrder = (displayOrderStr.isEmpty()) ? 0L : Long.parseLong(displayOrderStr);
		}
		externalId = json.optString("externalId", externalId);
		// For every optString and optBoolean call here, an absent key keeps the current value.
		hidden = json.optBoolean("hidden", hidden);
		iconUrl = json.optString("iconUrl", iconUrl);
		id = json.optString("id", id);
		isOwner = json.optBoolean("isOwner", isOwner);
		isSubscribed = json.optBoolean("isSubscribed", isSubscribed);
		name = json.optString("name", name);
		// timeOwned follows the same text parsing as displayOrder.
		if (json.has("timeOwned")) {
			final String timeOwnedStr = json.optString("timeOwned", "");
			this.timeOwned = (timeOwnedStr.isEmpty()) ? 0L : Long.parseLong(timeOwnedStr);
		}
	}

	@Override
	public final ListItem copy() {
		return new OwnedStickerPack(this);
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
		// Each long is cast to int, which keeps only its low 32 bits: displayOrder 4294967301
		// (2^32 + 5) contributes 5, the same as displayOrder 5. This only causes a collision,
		// because equals compares the full value. Booleans contribute 1231 or 1237, the values
		// Boolean.hashCode uses.
		int result = (int) displayOrder + 31;
		result = result * 31 + ((externalId == null) ? 0 : externalId.hashCode());
		result = result * 31 + (hidden ? 1231 : 1237);
		result = result * 31 + ((iconUrl == null) ? 0 : iconUrl.hashCode());
		result = result * 31 + ((id == null) ? 0 : id.hashCode());
		result = result * 31 + (isOwner ? 1231 : 1237);
		result = result * 31 + (isSubscribed ? 1231 : 1237);
		result = result * 31 + ((name == null) ? 0 : name.hashCode());
		result = result * 31 + (int) timeOwned;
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
			final OwnedStickerPack other = (OwnedStickerPack) obj;
			if (displayOrder != other.displayOrder) {
				return false;
			}
			if (externalId == null) {
				if (other.externalId != null) {
					return false;
				}
			} else if (!externalId.equals(other.externalId)) {
				return false;
			}
			if (hidden != other.hidden) {
				return false;
			}
			if (iconUrl == null) {
				if (other.iconUrl != null) {
					return false;
				}
			} else if (!iconUrl.equals(other.iconUrl)) {
				return false;
			}
			if (id == null) {
				if (other.id != null) {
					return false;
				}
			} else if (!id.equals(other.id)) {
				return false;
			}
			if (isOwner != other.isOwner) {
				return false;
			}
			if (isSubscribed != other.isSubscribed) {
				return false;
			}
			if (name == null) {
				if (other.name != null) {
					return false;
				}
			} else if (!name.equals(other.name)) {
				return false;
			}
			if (timeOwned != other.timeOwned) {
				return false;
			}
			if (!state.equals(other.state)) {
				return false;
			}
			return true;
		}
	}
	
	public OwnedStickerPack() {
	}
	
	/**
	 * Assigns every field including state; the strings are immutable, so reassigning a field on
	 * the copy never affects this pack.
	 */
	private OwnedStickerPack(OwnedStickerPack that) {
		this.displayOrder = that.displayOrder;
		this.externalId = that.externalId;
		this.hidden = that.hidden;
		this.iconUrl = that.iconUrl;
		this.id = that.id;
		this.isOwner = that.isOwner;
		this.isSubscribed = that.isSubscribed;
		this.name = that.name;
		this.timeOwned = that.timeOwned;
		this.state = that.state;
	}
}
