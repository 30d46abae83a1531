/*
 * Models one post as a list item, keyed by channel uri and post id, with a tri-state verdict kept
 * next to the server fields. fromJson applies a partial update: a field changes only when its key
 * is present, nested JSON objects are merged, two counts are parsed from strings to long, and the
 * images list is rebuilt whenever its key exists. copy makes a shallow duplicate that shares the
 * nested objects and the images list. equals and hashCode cover every field, including the
 * verdict.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

import org.json.JSONArray;
import org.json.JSONObject;

public class Post implements ListItem {
	/**
	 * Parsed by fromJson from the string form of the value; an empty value gives 0.
	 */
	public long activeConversationsCount = 0;
	public JSONObject callToAction = new JSONObject();
	public String channelUri = "";
	/**
	 * commentCount, likeCount and readCount are kept as the raw strings received and are never
	 * parsed, unlike activeConversationsCount and flagCount.
	 */
	public String commentCount = "";
	public String content = "";
	public String externalId = "";
	public long flagCount = 0;
	public boolean flagIgnoredByOwner = false;
	public boolean flagged = false;
	public boolean hyped = false;
	/**
	 * Filled from the JSON key "id", not "postId".
	 */
	public String postId = "";
	/**
	 * Starts as the shared immutable empty list. fromJson always assigns a fresh ArrayList before
	 * adding elements, so add is never called on this empty list.
	 */
	public List<JSONObject> images = Collections.emptyList();
	public boolean isNew = false;
	public boolean isRead = false;
	public String likeCount = "";
	public String readCount = "";
	public String statsRefreshTimestamp = "";
	public String timePosted = "";
	public String timeUpdated = "";
	public String title = "";
	public JSONObject video = new JSONObject();
	
	/**
	 * fromJson never sets the verdict; only setState and the copy constructor change it.
	 */
	public TriState verdict = TriState.MAYBE;
	
	public Post() {
	}
	
	/**
	 * The copy is shallow: callToAction, video and the images list are the same objects as in the
	 * source, so mutating one of them affects both posts.
	 */
	private Post(Post source) {
		this.activeConversationsCount = source.activeConversationsCount;
		this.callToAction = source.callToAction;
		this.channelUri = source.channelUri;
		this.commentCount = source.commentCount;
		this.content = source.content;
		this.externalId = source.externalId;
		this.flagCount = source.flagCount;
		this.flagIgnoredByOwner = source.flagIgnoredByOwner;
		this.flagged = source.flagged;
		this.hyped = source.hyped;
		this.postId = source.postId;
		this.images = source.images;
		this.isNew = source.isNew;
		this.isRead = source.isRead;
		this.likeCount = source.likeCount;
		this.readCount = source.readCount;
		this.statsRefreshTimestamp = source.statsRefreshTimestamp;
		this.timePosted = source.timePosted;
		this.timeUpdated = source.timeUpdated;
		this.title = source.title;
		this.video = source.video;
		this.verdict = source.verdict;
	}
	
	@Override
	public final String getKey() {
		// Joins the two ids with a bar, so channelUri "c1" and postId "p9" give the key "c1|p9",
		// and a fresh Post gives "|".
		return this.channelUri + "|" + this.postId;
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// has is checked first, so an absent key keeps the current count while a present empty
		// value resets it to 0. Text that is not a number makes Long.parseLong throw
		// NumberFormatException and stops the rest of the update.
		if (json.has("activeConversationsCount")) {
			String s = json.optString("activeConversationsCount", "");
			this.activeConversationsCount = s.isEmpty() ? 0 : Long.parseLong(s);
		}
		// Nested objects are combined with the current ones through JsonUtil.mergeJson rather than
		// replaced outright.
		this.callToAction = JsonUtil.mergeJson(json.optJSONObject("callToAction"), this.callToAction);
		this.channelUri = json.optString("channelUri", this.channelUri);
		this.commentCount = json.optString("commentCount", this.commentCount);
		this.content = json.optString("content", this.content);
		this.externalId = json.optString("externalId", this.externalId);
		if (json.has("flagCount")) {
			String s = json.optString("flagCount", "");
			this.flagCount = s.isEmpty() ? 0 : Long.parseLong(s);
		}
		this.flagIgnoredByOwner = json.optBoolean("flagIgnoredByOwner", this.flagIgnoredByOwner);
		this.flagged = json.optBoolean("flagged", this.flagged);
		this.hyped = json.optBoolean("hyped", this.hyped);
		this.postId = json.optString("id", this.postId);
		// A present key always replaces the list. If the value is not an array, optJSONArray
		// returns null and the list ends up empty; array elements that are not objects are stored
		// as null by optJSONObject.
		if (json.has("images")) {
			this.images = new ArrayList<>();
			JSONArray array = json.optJSONArray("images");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					this.images.add(array.optJSONObject(i));
				}
			}
		}
		this.isNew = json.optBoolean("isNew", this.isNew);
		this.isRead = json.optBoolean("isRead", this.isRead);
		this.likeCount = json.optString("likeCount", this.likeCount);
		this.readCount = json.optString("readCount", this.readCount);
		this.statsRefreshTimestamp = json.optString("statsRefreshTimestamp", this.statsRefreshTimestamp);
		this.timePosted = json.optString("timePosted", this.timePosted);
		this.timeUpdated = json.optString("timeUpdated", this.timeUpdated);
		this.title = json.optString("title", this.title);
		this.video = JsonUtil.mergeJson(json.optJSONObject("video"), this.video);
	}
	
	@Override
	public final ListItem copy() {
		return new Post(this);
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
		// The cast keeps only the low 32 bits of the long, so distinct large counts can collide,
		// but equal counts still hash equally as equals requires.
		result = prime * result + (int)this.activeConversationsCount;
		result = prime * result + (this.callToAction == null ? 0 : JsonUtil.jsonHashCode(this.callToAction));
		result = prime * result + (this.channelUri == null ? 0 : this.channelUri.hashCode());
		result = prime * result + (this.commentCount == null ? 0 : this.commentCount.hashCode());
		result = prime * result + (this.content == null ? 0 : this.content.hashCode());
		result = prime * result + (this.externalId == null ? 0 : this.externalId.hashCode());
		result = prime * result + (int)this.flagCount;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (this.flagIgnoredByOwner ? 1231 : 1237);
		result = prime * result + (this.flagged ? 1231 : 1237);
		result = prime * result + (this.hyped ? 1231 : 1237);
		result = prime * result + (this.postId == null ? 0 : this.postId.hashCode());
		// Images are hashed with Post4.imagesHashCode, which is paired with Post4.imagesEqual in
		// equals.
		result = prime * result + (this.images == null ? 0 : Post4.imagesHashCode(this.images));
		result = prime * result + (this.isNew ? 1231 : 1237);
		result = prime * result + (this.isRead ? 1231 : 1237);
		result = prime * result + (this.likeCount == null ? 0 : this.likeCount.hashCode());
		result = prime * result + (this.readCount == null ? 0 : this.readCount.hashCode());
		result = prime * result + (this.statsRefreshTimestamp == null ? 0 : this.statsRefreshTimestamp.hashCode());
		result = prime * result + (this.timePosted == null ? 0 : this.timePosted.hashCode());
		result = prime * result + (this.timeUpdated == null ? 0 : this.timeUpdated.hashCode());
		result = prime * result + (this.title == null ? 0 : this.title.hashCode());
		result = prime * result + (this.video == null ? 0 : JsonUtil.jsonHashCode(this.video));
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
		// Fields are compared in declaration order, and the first mismatch returns false.
		Post other = (Post)obj;
		if (this.activeConversationsCount != other.activeConversationsCount) {
			return false;
		}
		if (this.callToAction == null) {
			if (other.callToAction != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.callToAction, other.callToAction)) {
			return false;
		}
		if (this.channelUri == null) {
			if (other.channelUri != null) {
				return false;
			}
		} else if (!this.channelUri.equals(other.channelUri)) {
			return false;
		}
		if (this.commentCount == null) {
			if (other.commentCount != null) {
				return false;
			}
		} else if (!this.commentCount.equals(other.commentCount)) {
			return false;
		}
		if (this.content == null) {
			if (other.content != null) {
				return false;
			}
		} else if (!this.content.equals(other.content)) {
			return false;
		}
		if (this.externalId == null) {
			if (other.externalId != null) {
				return false;
			}
		} else if (!this.externalId.equals(other.externalId)) {
			return false;
		}
		if (this.flagCount != other.flagCount) {
			return false;
		}
		if (this.flagIgnoredByOwner != other.flagIgnoredByOwner) {
			return false;
		}
		if (this.flagged != other.flagged) {
			return false;
		}
		if (this.hyped != other.hyped) {
			return false;
		}
		if (this.postId == null) {
			if (other.postId != null) {
				return false;
			}
		} else if (!this.postId.equals(other.postId)) {
			return false;
		}
		if (this.images == null) {
			if (other.images != null) {
				return false;
			}
		} else if (!Post4.imagesEqual(this.images, other.images)) {
			return false;
		}
		if (this.isNew != other.isNew) {
			return false;
		}
		if (this.isRead != other.isRead) {
			return false;
		}
		if (this.likeCount == null) {
			if (other.likeCount != null) {
				return false;
			}
		} else if (!this.likeCount.equals(other.likeCount)) {
			return false;
		}
		if (this.readCount == null) {
			if (other.readCount != null) {
				return false;
			}
		} else if (!this.readCount.equals(other.readCount)) {
			return false;
		}
		if (this.statsRefreshTimestamp == null) {
			if (other.statsRefreshTimestamp != null) {
				return false;
			}
		} else if (!this.statsRefreshTimestamp.equals(other.statsRefreshTimestamp)) {
			return false;
		}
		if (this.timePosted == null) {
			if (other.timePosted != null) {
				return false;
			}
		} else if (!this.timePosted.equals(other.timePosted)) {
			return false;
		}
		if (this.timeUpdated == null) {
			if (other.timeUpdated != null) {
				return false;
			}
		} else if (!this.timeUpdated.equals(other.timeUpdated)) {
			return false;
		}
		if (this.title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!this.title.equals(other.title)) {
			return false;
		}
		if (this.video == null) {
			if (other.video != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.video, other.video)) {
			return false;
		}
		// The verdict is part of equality, so a copy whose verdict was changed with setState no
		// longer equals the original.
		if (!this.verdict.equals(other.verdict)) {
			return false;
		}
		return true;
	}
}
