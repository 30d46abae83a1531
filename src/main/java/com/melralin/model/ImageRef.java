/*
 * Holds one image reference as a list item, keyed by the canonical string of its id object, with a
 * tri-state verdict kept next to the server data. fromJson applies partial updates, copy makes a
 * shallow duplicate, and equals and hashCode compare the id, the url and the verdict together.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

import org.json.JSONObject;

public class ImageRef implements ListItem {
	public JSONObject imageId = new JSONObject();
	public String url = "";
	
	public TriState verdict = TriState.MAYBE;
	
	public ImageRef() {
	}
	
	/**
	 * The copy is shallow, so the imageId JSONObject is shared with the source and changing its
	 * contents affects both items.
	 */
	private ImageRef(ImageRef source) {
		this.imageId = source.imageId;
		this.url = source.url;
		this.verdict = source.verdict;
	}
	
	@Override
	public final String getKey() {
		return JsonUtil.canonicalString(this.imageId);
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// The imageId object is combined with the current one through JsonUtil.mergeJson. url
		// keeps its current value when the key is absent.
		this.imageId = JsonUtil.mergeJson(json.optJSONObject("imageId"), this.imageId);
		this.url = json.optString("url", this.url);
	}
	
	@Override
	public final ListItem copy() {
		return new ImageRef(this);
	}
	
	@Override
	public final void setState(TriState verdict) {
		this.verdict = verdict;
	}
	
	@Override
	public final TriState getState() {
		return this.verdict;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// JSON fields are hashed with JsonUtil.jsonHashCode so the hash stays consistent with the
		// JsonUtil.jsonEquals comparison in equals.
		result = prime * result + (this.imageId == null ? 0 : JsonUtil.jsonHashCode(this.imageId));
		result = prime * result + (this.url == null ? 0 : this.url.hashCode());
		result = prime * result + (this.verdict == null ? 0 : this.verdict.hashCode());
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
		ImageRef other = (ImageRef)obj;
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
		// The verdict takes part in equality, so two refs with identical data but different
		// verdicts are unequal.
		if (!this.verdict.equals(other.verdict)) {
			return false;
		}
		return true;
	}
}
