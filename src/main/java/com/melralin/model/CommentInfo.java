/*
 * Holds one comment as a mutable record of twenty-three fields. fromJson merges a JSON object into
 * it field by field, and copy returns a shallow clone. setState writes the list's TriState into
 * four fields at once, and getState reads it back from consent. Every field, the four state fields
 * included, takes part in equals and hashCode, so a state change or any merged value makes an item
 * unequal to its earlier copy.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A comment from the "comment" list, keyed by its channel uri, post id and id; commentCount starts 0 and isBlocked false.
 */
public class CommentInfo implements ListItem {

    /**
     * Replaced only when the JSON carries "images". The entries are the raw JSON objects, and an
     * array element that is not an object is stored as null.
     */
    public List<JSONObject> images = new ArrayList<>();
    public String authorName = "";
    public String timestamp = "";
    public String content = "";
    public boolean hasPicture = false;
    /**
     * consent, state, verdict and approved are never read from JSON; only setState changes them,
     * and it gives all four the same value.
     */
    public TriState consent = TriState.MAYBE;
    /**
     * Unlike the TriState fields, this flag comes straight from the JSON "exists" value.
     */
    public boolean exists = false;
    public String authorUri = "";
    public boolean fromChannelOwner = false;
    public boolean isOwn = false;
    public String userUri = "";
    public String userName = "";
    public TriState state = TriState.MAYBE;
    public TriState verdict = TriState.MAYBE;
    /**
     * Built the same way as images, from the "pictures" key.
     */
    public List<JSONObject> pictures = new ArrayList<>();
    public long flagCount = 0L;
    public TriState approved = TriState.MAYBE;
    public String authorId = "";
    public String channelUri = "";
    public String postId = "";
    public String id = "";
    public long commentCount = 0L;
    public boolean isBlocked = false;

    public CommentInfo() {
    }

    private CommentInfo(CommentInfo other) {
        // Both lists are shared by reference with the source rather than copied. fromJson assigns
        // fresh lists instead of adding to the old ones, so a later merge on either item leaves
        // the other's lists as they were. Adding to a list in place shows in both items.
        this.images = other.images;
        this.authorName = other.authorName;
        this.timestamp = other.timestamp;
        this.content = other.content;
        this.hasPicture = other.hasPicture;
        this.consent = other.consent;
        this.exists = other.exists;
        this.authorUri = other.authorUri;
        this.fromChannelOwner = other.fromChannelOwner;
        this.isOwn = other.isOwn;
        this.userUri = other.userUri;
        this.userName = other.userName;
        this.state = other.state;
        this.verdict = other.verdict;
        this.pictures = other.pictures;
        this.flagCount = other.flagCount;
        this.approved = other.approved;
        this.authorId = other.authorId;
        this.channelUri = other.channelUri;
        this.postId = other.postId;
        this.id = other.id;
        this.commentCount = other.commentCount;
        this.isBlocked = other.isBlocked;
    }

    @Override
    public final String getKey() {
        // The three parts are joined by bars: channelUri "c1", postId "p7" and id "42" give
        // "c1|p7|42".
        return this.channelUri + "|" + this.postId + "|" + this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // has() decides whether the list is touched at all. Without the key the old list stays;
        // with it the list is rebuilt, and a value that is not an array leaves it empty.
        if (json.has("images")) {
            this.images = new ArrayList<>();
            JSONArray array = json.optJSONArray("images");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.images.add(array.optJSONObject(i));
                }
            }
        }
        // Each scalar falls back to its current value when its key is missing, so a partial
        // payload updates only the fields it names.
        this.authorName = json.optString("authorName", this.authorName);
        this.timestamp = json.optString("timestamp", this.timestamp);
        this.content = json.optString("content", this.content);
        this.hasPicture = json.optBoolean("hasPicture", this.hasPicture);
        this.exists = json.optBoolean("exists", this.exists);
        this.authorUri = json.optString("authorUri", this.authorUri);
        this.fromChannelOwner = json.optBoolean("fromChannelOwner", this.fromChannelOwner);
        this.isOwn = json.optBoolean("isOwn", this.isOwn);
        this.userUri = json.optString("userUri", this.userUri);
        this.userName = json.optString("userName", this.userName);
        if (json.has("pictures")) {
            this.pictures = new ArrayList<>();
            JSONArray array = json.optJSONArray("pictures");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.pictures.add(array.optJSONObject(i));
                }
            }
        }
        // Read as a long, so counts above the int range are kept.
        this.flagCount = json.optLong("flagCount", this.flagCount);
        this.authorId = json.optString("authorId", this.authorId);
        this.channelUri = json.optString("channelUri", this.channelUri);
        this.postId = json.optString("postId", this.postId);
        this.id = json.optString("id", this.id);
        this.commentCount = json.optLong("commentCount", this.commentCount);
        this.isBlocked = json.optBoolean("isBlocked", this.isBlocked);
    }

    @Override
    public final ListItem copy() {
        return new CommentInfo(this);
    }

    /**
     * The list state says whether the element is known: consent, state, verdict, approved all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // All four take the same value, so they differ only if code writes one of them directly.
        this.consent = state;
        this.state = state;
        this.verdict = state;
        this.approved = state;
    }

    @Override
    public final TriState getState() {
        // Only consent is read back; a direct change to state, verdict or approved is not seen
        // here.
        return this.consent;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The lists hash through List.hashCode, which combines their elements' hashes in order.
        result = result * 31 + Objects.hashCode(this.images);
        result = result * 31 + Objects.hashCode(this.authorName);
        result = result * 31 + Objects.hashCode(this.timestamp);
        result = result * 31 + Objects.hashCode(this.content);
        // 1231 and 1237 are what Boolean.hashCode gives for true and false. The long fields fold
        // their high and low 32 bits the way Long.hashCode does, so each term matches the boxed
        // value's hash.
        result = result * 31 + (this.hasPicture ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.consent);
        result = result * 31 + (this.exists ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.authorUri);
        result = result * 31 + (this.fromChannelOwner ? 1231 : 1237);
        result = result * 31 + (this.isOwn ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.userUri);
        result = result * 31 + Objects.hashCode(this.userName);
        result = result * 31 + Objects.hashCode(this.state);
        result = result * 31 + Objects.hashCode(this.verdict);
        result = result * 31 + Objects.hashCode(this.pictures);
        result = result * 31 + (int) (this.flagCount ^ (this.flagCount >>> 32));
        result = result * 31 + Objects.hashCode(this.approved);
        result = result * 31 + Objects.hashCode(this.authorId);
        result = result * 31 + Objects.hashCode(this.channelUri);
        result = result * 31 + Objects.hashCode(this.postId);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + (int) (this.commentCount ^ (this.commentCount >>> 32));
        result = result * 31 + (this.isBlocked ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final CommentInfo other = (CommentInfo) obj;
        // Compares every field, the lists element by element through List.equals. It must stay in
        // step with hashCode so that equal items hash alike.
        return Objects.equals(this.images, other.images)
                && Objects.equals(this.authorName, other.authorName)
                && Objects.equals(this.timestamp, other.timestamp)
                && Objects.equals(this.content, other.content)
                && this.hasPicture == other.hasPicture
                && Objects.equals(this.consent, other.consent)
                && this.exists == other.exists
                && Objects.equals(this.authorUri, other.authorUri)
                && this.fromChannelOwner == other.fromChannelOwner
                && this.isOwn == other.isOwn
                && Objects.equals(this.userUri, other.userUri)
                && Objects.equals(this.userName, other.userName)
                && Objects.equals(this.state, other.state)
                && Objects.equals(this.verdict, other.verdict)
                && Objects.equals(this.pictures, other.pictures)
                && this.flagCount == other.flagCount
                && Objects.equals(this.approved, other.approved)
                && Objects.equals(this.authorId, other.authorId)
                && Objects.equals(this.channelUri, other.channelUri)
                && Objects.equals(this.postId, other.postId)
                && Objects.equals(this.id, other.id)
                && this.commentCount == other.commentCount
                && this.isBlocked == other.isBlocked;
    }
}
