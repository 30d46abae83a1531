/*
 * Represents a sticker pack as a list item carrying display order, several identifiers, a name and
 * image URLs, the hidden flag and a TriState marker. fromJson overlays JSON fields on the current
 * values, and copy duplicates every field through the private constructor. equals and hashCode
 * cover all fields including state. StickerPackFilter selects these packs by
 * internalStickerPackId.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class StickerPack implements ListItem {

	/**
	 * Parsed from text in fromJson; stays 0 while the JSON never supplies it.
	 */
	public long displayOrder = 0;
	public String externalId = "";
	public String externalStickerPackId = "";
	public boolean hidden = false;
	public String iconUrl = "";
	public String id = "";
	public String internalStickerPackId = "";
	public String name = "";
	public String thumbnailUrl = "";

	public TriState state = TriState.MAYBE;

	@Override
	public final String getKey() {
		return id;
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// The value is read as a string and parsed, so a JSON number 3 or the string "3" give 3
		// and an empty string resets to 0. Text that is not a plain integer, such as "3.5", makes
		// Long.parseLong throw NumberFormatException, and the fields after it are then left
		// unread.
		if (json.has("displayOrder")) {
			final String displayOrderStr = json.optString("displayOrder", "");
			this.displayOrder = (displayOrderStr.isEmpty()) ? 0L : Long.parseLong(displayOrderStr);
		}
		// For each optString and optBoolean call below, a missing key keeps the current value, so
		// a partial update touches only the fields it names.
		externalId = json.optString("externalId", externalId);
		externalStickerPackId = json.optString("externalStickerPackId", externalStickerPackId);
		hidden = json.optBoolean("hidden", hidden);
		iconUrl = json.optString("iconUrl", iconUrl);
		id = json.optString("id", id);
		internalStickerPackId = json.optString("internalStickerPackId", internalStickerPackId);
		name = json.optString("name", name);
		thumbnailUrl = json.optString("thumbnailUrl", thumbnailUrl);
	}

	@Override
	public final ListItem copy() {
		return new StickerPack(this);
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
		// displayOrder is narrowed to int, dropping its upper 32 bits; this only adds collisions,
		// because equals compares the full long. Each boolean adds 1231 or 1237, and each null
		// string adds 0.
		int result = (int) displayOrder + 31;
		result = result * 31 + ((externalId == null) ? 0 : externalId.hashCode());
		result = result * 31 + ((externalStickerPackId == null) ? 0 : externalStickerPackId.hashCode());
		result = result * 31 + (hidden ? 1231 : 1237);
		result = result * 31 + ((iconUrl == null) ? 0 : iconUrl.hashCode());
		result = result * 31 + ((id == null) ? 0 : id.hashCode());
		result = result * 31 + ((internalStickerPackId == null) ? 0 : internalStickerPackId.hashCode());
		result = result * 31 + ((name == null) ? 0 : name.hashCode());
		result = result * 31 + ((thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode());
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
			final StickerPack other = (StickerPack) obj;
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
			if (externalStickerPackId == null) {
				if (other.externalStickerPackId != null) {
					return false;
				}
			} else if (!externalStickerPackId.equals(other.externalStickerPackId)) {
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
			if (internalStickerPackId == null) {
				if (other.internalStickerPackId != null) {
					return false;
				}
			} else if (!internalStickerPackId.equals(other.internalStickerPackId)) {
				return false;
			}
			if (name == null) {
				if (other.name != null) {
					return false;
				}
			} else if (!name.equals(other.name)) {
				return false;
			}
			if (thumbnailUrl == null) {
				if (other.thumbnailUrl != null) {
					return false;
				}
			} else if (!thumbnailUrl.equals(other.thumbnailUrl)) {
				return false;
			}
			// state is compared last, so packs that differ only in state are unequal.
			if (!state.equals(other.state)) {
				return false;
			}
			return true;
		}
	}
	
	public StickerPack() {
	}
	
	/**
	 * Assigns every field, including state; the strings are immutable, so reassigning a field on
	 * the copy never affects this pack.
	 */
	private StickerPack(StickerPack that) {
		this.displayOrder = that.displayOrder;
		this.externalId = that.externalId;
		this.externalStickerPackId = that.externalStickerPackId;
		this.hidden = that.hidden;
		this.iconUrl = that.iconUrl;
		this.id = that.id;
		this.internalStickerPackId = that.internalStickerPackId;
		this.name = that.name;
		this.thumbnailUrl = that.thumbnailUrl;
		this.state = that.state;
	}
}
