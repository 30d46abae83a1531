/*
 * Holds a bot's descriptive record as a list item, keyed by its appId alone. The public
 * constructor sets every string to "" and the trust level to TriState.MAYBE. fromJson then
 * overlays whichever keys the JSON carries, and copy duplicates every field through the private
 * constructor. fromJson never touches the trust level, so only setState changes it, and equals and
 * hashCode count it along with the seven JSON-backed fields.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import org.json.JSONObject;

public class BotInfo implements ListItem {
	
	public String appId;
	public String description;
	public String displayName;
	public String imagePath;
	public String installUrl;
	public String invokeUrl;
	public boolean isRegistered;
	public TriState trustLevel;
	
	/**
	 * The non-null defaults let getKey, hashCode and equals work before any JSON has been applied.
	 */
	public BotInfo() {
		this.appId = "";
		this.description = "";
		this.displayName = "";
		this.imagePath = "";
		this.installUrl = "";
		this.invokeUrl = "";
		this.isRegistered = false;
		this.trustLevel = TriState.MAYBE;
	}
	
	/**
	 * Used by copy, so a copy keeps the source's trust level, which fromJson could not restore
	 * because that value is not in the JSON.
	 */
	private BotInfo(BotInfo other) {
		this.appId = other.appId;
		this.description = other.description;
		this.displayName = other.displayName;
		this.imagePath = other.imagePath;
		this.installUrl = other.installUrl;
		this.invokeUrl = other.invokeUrl;
		this.isRegistered = other.isRegistered;
		this.trustLevel = other.trustLevel;
	}

	@Override
	public final String getKey() {
		// The key is the appId only, so two records with the same appId but different names
		// collide on one key.
		return this.appId;
	}

	@Override
	public final void fromJson(JSONObject json) {
		// Each optString falls back to the field's current value, so a missing key leaves the
		// field as it was; for example, {"displayName":"X"} changes only displayName.
		this.appId = json.optString("appId", this.appId);
		this.description = json.optString("description", this.description);
		this.displayName = json.optString("displayName", this.displayName);
		this.imagePath = json.optString("imagePath", this.imagePath);
		this.installUrl = json.optString("installUrl", this.installUrl);
		this.invokeUrl = json.optString("invokeUrl", this.invokeUrl);
		// isRegistered follows the same rule: it keeps its value when the key is absent.
		this.isRegistered = json.optBoolean("isRegistered", this.isRegistered);
	}

	@Override
	public final ListItem copy() {
		return new BotInfo(this);
	}

	@Override
	public final void setState(TriState state) {
		this.trustLevel = state;
	}

	@Override
	public final TriState getState() {
		return this.trustLevel;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.appId == null) ? 0 : this.appId.hashCode());
		result = prime * result + ((this.description == null) ? 0 : this.description.hashCode());
		result = prime * result + ((this.displayName == null) ? 0 : this.displayName.hashCode());
		result = prime * result + ((this.imagePath == null) ? 0 : this.imagePath.hashCode());
		result = prime * result + ((this.installUrl == null) ? 0 : this.installUrl.hashCode());
		result = prime * result + ((this.invokeUrl == null) ? 0 : this.invokeUrl.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (this.isRegistered ? 1231 : 1237);
		result = prime * result + ((this.trustLevel == null) ? 0 : this.trustLevel.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		BotInfo other = (BotInfo)obj;
		if (this.appId == null) {
			if (other.appId != null) {
				return false;
			}
		} else if (!this.appId.equals(other.appId)) {
			return false;
		}
		if (this.description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!this.description.equals(other.description)) {
			return false;
		}
		if (this.displayName == null) {
			if (other.displayName != null) {
				return false;
			}
		} else if (!this.displayName.equals(other.displayName)) {
			return false;
		}
		if (this.imagePath == null) {
			if (other.imagePath != null) {
				return false;
			}
		} else if (!this.imagePath.equals(other.imagePath)) {
			return false;
		}
		if (this.installUrl == null) {
			if (other.installUrl != null) {
				return false;
			}
		} else if (!this.installUrl.equals(other.installUrl)) {
			return false;
		}
		if (this.invokeUrl == null) {
			if (other.invokeUrl != null) {
				return false;
			}
		} else if (!this.invokeUrl.equals(other.invokeUrl)) {
			return false;
		}
		if (this.isRegistered != other.isRegistered) {
			return false;
		}
		// The trust level takes part in equality, so two records with identical JSON fields but
		// different states are unequal.
		if (!this.trustLevel.equals(other.trustLevel)) {
			return false;
		}
		return true;
	}

}
