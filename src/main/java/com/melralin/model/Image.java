/*
 * Wraps an image whose identity is a JSON object rather than a string, so its key, hash and
 * equality all pass imageId through JsonUtil helpers instead of using it directly. fromJson
 * updates imageId and url in place, keeping url when the input lacks it.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

/**
 * An image.
 */
public class Image implements ListItem {

	public Image() {}

	/**
	 * The copy holds the same imageId JSONObject instance, so a change made to it through one
	 * object shows in the other and in both keys.
	 */
	private Image(Image that) {
		this.imageId = that.imageId;
		this.url = that.url;
		this.moderationState = that.moderationState;
	}

	/**
	 * The identifier of this image.
	 */
	public JSONObject imageId = new JSONObject();

	/**
	 * The URL of this image.
	 */
	public String url = "";

	/**
	 * The key is derived from the whole imageId object rather than from a string field.
	 */
	@Override
	public final String getKey() {
		return JsonUtil.canonicalString(imageId);
	}

	@Override
	public final void fromJson(JSONObject input) {
		imageId = JsonUtil.mergeJson(input.optJSONObject("imageId"), imageId);
		url = input.optString("url", url);
	}

	@Override
	public final ListItem copy() {
		return new Image(this);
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
		// Uses the same JsonUtil family as equals does for imageId; changing one of the two
		// without the other can make equal images hash differently.
		result = prime * result + ((this.imageId == null) ? 0 : JsonUtil.jsonHashCode(this.imageId));
		result = prime * result + ((this.url == null) ? 0 : this.url.hashCode());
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
		Image other = (Image) o;
		if (this.imageId == null) {
			if (other.imageId != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.imageId, other.imageId)) {
			return false;
		}
		if (this.url == null) {
			if (other.url != null) {
				return false;
			}
		} else if (!this.url.equals(other.url)) {
			return false;
		}
		if (!this.moderationState.equals(other.moderationState)) {
			return false;
		}
		return true;
	}
}
