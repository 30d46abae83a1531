/*
 * Holds one channel post comment keyed by id alone. fromJson merges a JSON object into its sixteen
 * public fields, and copy clones them, sharing the avatars list. The list's TriState sits in a
 * private listState field that copy does not carry and that equals and hashCode leave out. A state
 * change therefore never makes two items unequal, while any merged field does.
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
 * A channel post comment from the "channelPostComment" list; commentCount starts 0 and isBlocked false.
 */
public class CommentSummary implements ListItem {

    public String id = "";
    public boolean isBlocked = false;
    public String userUri = "";
    public String displayName = "";
    public boolean byOwner = false;
    /**
     * Replaced only when the JSON has "avatars". A value that is not an array leaves the new list
     * empty, and an element that is not an object is stored as null.
     */
    public List<JSONObject> avatars = new ArrayList<>();
    public boolean reported = false;
    public String authorName = "";
    /**
     * An int read with optInt, unlike the long commentCount.
     */
    public int flagCount = 0;
    public boolean flagged = false;
    public String content = "";
    /**
     * A missing key keeps the previous value, which is 0 on a fresh item.
     */
    public long timePosted = 0L;
    public String text = "";
    public boolean fromChannelOwner = false;
    public boolean authorBlocked = false;
    public long commentCount = 0L;

    public CommentSummary() {
    }

    private CommentSummary(CommentSummary other) {
        this.id = other.id;
        this.isBlocked = other.isBlocked;
        this.userUri = other.userUri;
        this.displayName = other.displayName;
        this.byOwner = other.byOwner;
        // Shares the list reference with the source. fromJson assigns a fresh list instead of
        // adding to it, so a merge on one item leaves the other's avatars as they were.
        this.avatars = other.avatars;
        this.reported = other.reported;
        this.authorName = other.authorName;
        this.flagCount = other.flagCount;
        this.flagged = other.flagged;
        this.content = other.content;
        this.timePosted = other.timePosted;
        this.text = other.text;
        this.fromChannelOwner = other.fromChannelOwner;
        this.authorBlocked = other.authorBlocked;
        this.commentCount = other.commentCount;
    }

    @Override
    public final String getKey() {
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each field keeps its current value when its key is absent, so partial JSON updates only
        // the fields it names.
        this.id = json.optString("id", this.id);
        this.isBlocked = json.optBoolean("isBlocked", this.isBlocked);
        this.userUri = json.optString("userUri", this.userUri);
        this.displayName = json.optString("displayName", this.displayName);
        this.byOwner = json.optBoolean("byOwner", this.byOwner);
        // Checked with has() so that an absent key keeps the old list rather than clearing it.
        if (json.has("avatars")) {
            this.avatars = new ArrayList<>();
            JSONArray array = json.optJSONArray("avatars");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.avatars.add(array.optJSONObject(i));
                }
            }
        }
        this.reported = json.optBoolean("reported", this.reported);
        this.authorName = json.optString("authorName", this.authorName);
        this.flagCount = json.optInt("flagCount", this.flagCount);
        this.flagged = json.optBoolean("flagged", this.flagged);
        this.content = json.optString("content", this.content);
        this.timePosted = json.optLong("timePosted", this.timePosted);
        this.text = json.optString("text", this.text);
        this.fromChannelOwner = json.optBoolean("fromChannelOwner", this.fromChannelOwner);
        this.authorBlocked = json.optBoolean("authorBlocked", this.authorBlocked);
        this.commentCount = json.optLong("commentCount", this.commentCount);
    }

    @Override
    public final ListItem copy() {
        return new CommentSummary(this);
    }

    /**
     * Never read from JSON and not copied, so each copy starts at MAYBE again.
     */
    private TriState listState = TriState.MAYBE;

    @Override
    public final void setState(TriState state) {
        this.listState = state;
    }

    @Override
    public final TriState getState() {
        return this.listState;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + (this.isBlocked ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.userUri);
        result = result * 31 + Objects.hashCode(this.displayName);
        result = result * 31 + (this.byOwner ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.avatars);
        result = result * 31 + (this.reported ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.authorName);
        // flagCount is an int and joins the hash as it is. The long fields fold their high and low
        // halves like Long.hashCode, and the booleans use Boolean.hashCode's 1231 and 1237.
        result = result * 31 + this.flagCount;
        result = result * 31 + (this.flagged ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.content);
        result = result * 31 + (int) (this.timePosted ^ (this.timePosted >>> 32));
        result = result * 31 + Objects.hashCode(this.text);
        result = result * 31 + (this.fromChannelOwner ? 1231 : 1237);
        result = result * 31 + (this.authorBlocked ? 1231 : 1237);
        result = result * 31 + (int) (this.commentCount ^ (this.commentCount >>> 32));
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
        final CommentSummary other = (CommentSummary) obj;
        // listState is left out here, as in hashCode, so two items that differ only in list state
        // are equal.
        return Objects.equals(this.id, other.id)
                && this.isBlocked == other.isBlocked
                && Objects.equals(this.userUri, other.userUri)
                && Objects.equals(this.displayName, other.displayName)
                && this.byOwner == other.byOwner
                && Objects.equals(this.avatars, other.avatars)
                && this.reported == other.reported
                && Objects.equals(this.authorName, other.authorName)
                && this.flagCount == other.flagCount
                && this.flagged == other.flagged
                && Objects.equals(this.content, other.content)
                && this.timePosted == other.timePosted
                && Objects.equals(this.text, other.text)
                && this.fromChannelOwner == other.fromChannelOwner
                && this.authorBlocked == other.authorBlocked
                && this.commentCount == other.commentCount;
    }
}
