package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

/**
 * Wrapper for posts.
 */
public class Post4 implements ListItem {

	/**
	 * Post4 items are filled in place by fromJson and duplicated by copy(). Equality covers every
	 * field, including verdict.
	 */
	public Post4() {}

	/**
	 * This is a shallow copy. callToAction, video and the images list are the same instances in
	 * both posts, so changing one of them in place changes the other. fromJson replaces images
	 * with a new list instead of filling the old one, so parsing into one post leaves the other's
	 * list alone.
	 */
	private Post4(Post4 that) {
		this.activeCommentCount = that.activeCommentCount;
		this.callToAction = that.callToAction;
		this.channelUri = that.channelUri;
		this.commentCount = that.commentCount;
		this.content = that.content;
		this.externalId = that.externalId;
		this.flagCount = that.flagCount;
		this.flagIgnoredByOwner = that.flagIgnoredByOwner;
		this.flagged = that.flagged;
		this.hyped = that.hyped;
		this.postId = that.postId;
		this.images = that.images;
		this.isNew = that.isNew;
		this.isRead = that.isRead;
		this.likeCount = that.likeCount;
		this.readCount = that.readCount;
		this.statsRefreshTimestamp = that.statsRefreshTimestamp;
		this.timePosted = that.timePosted;
		this.timeUpdated = that.timeUpdated;
		this.title = that.title;
		this.video = that.video;
		this.verdict = that.verdict;
	}

	/**
	 * The active comment count.
	 *
	 * <p>Input is long.</p>
	 */
	public long activeCommentCount = 0;

	/**
	 * The call to action for this post.
	 *
	 * <p>Input is object.</p>
	 */
	public JSONObject callToAction = new JSONObject();

	/**
	 * The URI of the channel this post belongs to.
	 */
	public String channelUri = "";

	/**
	 * The comment count.
	 */
	public String commentCount = "";

	/**
	 * The content of this post.
	 */
	public String content = "";

	/**
	 * The external id of this post.
	 */
	public String externalId = "";

	/**
	 * The number of flags on this post.
	 *
	 * <p>Input is long.</p>
	 */
	public long flagCount = 0;

	/**
	 * Whether the owner of this post has ignored its flags.
	 */
	public boolean flagIgnoredByOwner = false;

	/**
	 * Whether this post has been flagged.
	 */
	public boolean flagged = false;

	/**
	 * Whether this post is hyped.
	 */
	public boolean hyped = false;

	/**
	 * The id of this post.
	 */
	public String postId = "";

	/**
	 * A list of images attached to this post.
	 *
	 * <p>Input is array.</p>
	 */
	public List<JSONObject> images = Collections.emptyList();

	/**
	 * Whether this post is new.
	 */
	public boolean isNew = false;

	/**
	 * Whether this post has been read.
	 */
	public boolean isRead = false;

	/**
	 * The like count.
	 */
	public String likeCount = "";

	/**
	 * The read count of this post.
	 */
	public String readCount = "";

	/**
	 * The time the statistics of this post were last refreshed.
	 */
	public String statsRefreshTimestamp = "";

	/**
	 * The date and time that the post was posted.
	 */
	public String timePosted = "";

	/**
	 * The date and time of the last update to this post.
	 */
	public String timeUpdated = "";

	/**
	 * The title of the post.
	 */
	public String title = "";

	/**
	 * The video of this post.
	 *
	 * <p>Input is object.</p>
	 */
	public JSONObject video = new JSONObject();

	/**
	 * The key reported to the list joins the channel URI and the post id, as the post list's
	 * key names them, e.g. "c1|42".
	 */
	@Override
	public final String getKey() {
		return channelUri + "|" + postId;
	}

	/**
	 * A string, boolean or count field changes only when its key is present. Otherwise it keeps
	 * its current value, so repeated calls layer partial updates onto one object.
	 */
	@Override
	public final void fromJson(JSONObject input) {
		// A present count is read as text. "" gives 0, and "42" or the JSON number 42 gives 42.
		// Text that is not a whole number, such as "4.5", makes Long.parseLong throw
		// NumberFormatException, and every field after this one is then left unread.
		if (input.has("activeCommentCount")) {
			final String sub = input.optString("activeCommentCount", "");
			activeCommentCount = sub.isEmpty() ? 0 : Long.parseLong(sub);
		}
		callToAction = JsonUtil.mergeJson(input.optJSONObject("callToAction"), callToAction);
		channelUri = input.optString("channelUri", channelUri);
		// commentCount, likeCount and readCount are kept as text, so "10" and "010" are different
		// values for equals.
		commentCount = input.optString("commentCount", commentCount);
		content = input.optString("content", content);
		externalId = input.optString("externalId", externalId);
		// Same parsing rule as activeCommentCount.
		if (input.has("flagCount")) {
			final String sub = input.optString("flagCount", "");
			flagCount = sub.isEmpty() ? 0 : Long.parseLong(sub);
		}
		flagIgnoredByOwner = input.optBoolean("flagIgnoredByOwner", flagIgnoredByOwner);
		flagged = input.optBoolean("flagged", flagged);
		hyped = input.optBoolean("hyped", hyped);
		postId = input.optString("id", postId);
		// A present images key always starts a new list, so a value that is not an array leaves
		// images empty. Array entries that are not objects are stored as null by optJSONObject. An
		// absent key keeps the previous list.
		if (input.has("images")) {
			images = new ArrayList<>();
			final JSONArray sub = input.optJSONArray("images");
			if (sub != null) {
				for (int i = 0; i < sub.length(); i++) {
					images.add(sub.optJSONObject(i));
				}
			}
		}
		isNew = input.optBoolean("isNew", isNew);
		isRead = input.optBoolean("isRead", isRead);
		likeCount = input.optString("likeCount", likeCount);
		readCount = input.optString("readCount", readCount);
		statsRefreshTimestamp = input.optString("statsRefreshTimestamp", statsRefreshTimestamp);
		timePosted = input.optString("timePosted", timePosted);
		timeUpdated = input.optString("timeUpdated", timeUpdated);
		title = input.optString("title", title);
		video = JsonUtil.mergeJson(input.optJSONObject("video"), video);
	}

	@Override
	public final ListItem copy() {
		return new Post4(this);
	}

	/**
	 * verdict is part of hashCode and equals. A post held in a hash-based collection must
	 * be removed before its state changes and added again afterwards.
	 */
	@Override
	public final void setState(TriState verdict) {
		this.verdict = verdict;
	}
	@Override
	public final TriState getState() {
		return verdict;
	}
	public TriState verdict = TriState.MAYBE;
	@Override
	public int hashCode() {
		// Long counts are folded by a plain int cast, which keeps only the low 32 bits, so
		// 4294967297 hashes like 1. 1231 and 1237 are the values Boolean.hashCode uses for true
		// and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + (int)(this.activeCommentCount);
		// callToAction and video use JsonUtil.jsonHashCode here and JsonUtil.jsonEquals in equals.
		// Keep the two paired so that equal posts hash alike.
		result = prime * result + ((this.callToAction == null) ? 0 : JsonUtil.jsonHashCode(this.callToAction));
		result = prime * result + ((this.channelUri == null) ? 0 : this.channelUri.hashCode());
		result = prime * result + ((this.commentCount == null) ? 0 : this.commentCount.hashCode());
		result = prime * result + ((this.content == null) ? 0 : this.content.hashCode());
		result = prime * result + ((this.externalId == null) ? 0 : this.externalId.hashCode());
		result = prime * result + (int)(this.flagCount);
		result = prime * result + (this.flagIgnoredByOwner ? 1231 : 1237);
		result = prime * result + (this.flagged ? 1231 : 1237);
		result = prime * result + (this.hyped ? 1231 : 1237);
		result = prime * result + ((this.postId == null) ? 0 : this.postId.hashCode());
		result = prime * result + ((this.images == null) ? 0 : imagesHashCode(this.images));
		result = prime * result + (this.isNew ? 1231 : 1237);
		result = prime * result + (this.isRead ? 1231 : 1237);
		result = prime * result + ((this.likeCount == null) ? 0 : this.likeCount.hashCode());
		result = prime * result + ((this.readCount == null) ? 0 : this.readCount.hashCode());
		result = prime * result + ((this.statsRefreshTimestamp == null) ? 0 : this.statsRefreshTimestamp.hashCode());
		result = prime * result + ((this.timePosted == null) ? 0 : this.timePosted.hashCode());
		result = prime * result + ((this.timeUpdated == null) ? 0 : this.timeUpdated.hashCode());
		result = prime * result + ((this.title == null) ? 0 : this.title.hashCode());
		result = prime * result + ((this.video == null) ? 0 : JsonUtil.jsonHashCode(this.video));
		result = prime * result + ((this.verdict == null) ? 0 : this.verdict.hashCode());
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
		// The classes must match exactly, so an instance of a subclass is never equal to a Post4.
		if (getClass() != o.getClass()) {
			return false;
		}
		Post4 other = (Post4) o;
		if (activeCommentCount != other.activeCommentCount) {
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
		if (flagCount != other.flagCount) {
			return false;
		}
		if (flagIgnoredByOwner != other.flagIgnoredByOwner) {
			return false;
		}
		if (flagged != other.flagged) {
			return false;
		}
		if (hyped != other.hyped) {
			return false;
		}
		if (this.postId == null) {
			if (other.postId != null) {
				return false;
			}
		} else if (!this.postId.equals(other.postId)) {
			return false;
		}
		if (images == null) {
			if (other.images != null) {
				return false;
			}
		} else if (!imagesEqual(this.images, other.images)) {
			return false;
		}
		if (isNew != other.isNew) {
			return false;
		}
		if (isRead != other.isRead) {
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
		// A post in two different moderation states gives two unequal objects.
		if (!this.verdict.equals(other.verdict)) {
			return false;
		}
		return true;
	}

	static boolean imagesEqual(List<JSONObject> a, List<JSONObject> b) {
		if (b == null || a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			final JSONObject x = a.get(i);
			final JSONObject y = b.get(i);
			if (x == null ? y != null : (y == null || !JsonUtil.jsonEquals(x, y))) {
				return false;
			}
		}
		return true;
	}

	static int imagesHashCode(List<JSONObject> list) {
		int h = 1;
		for (JSONObject x : list) {
			h = 31 * h + (x == null ? 0 : JsonUtil.jsonHashCode(x));
		}
		return h;
	}
}
