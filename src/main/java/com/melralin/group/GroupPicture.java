/*
 * Holds a picture record keyed by uri, serving it through the ListItem contract. fromJson merges
 * 15 of the 19 fields from JSON, leaving the four TriState fields alone. setState pushes one
 * TriState into exists, status, commentState and pictureField, and getState reads exists. copy,
 * equals and hashCode cover all 19 fields, so a state change alters equality and hash.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group picture from the "groupPicture" list, keyed by uri.
 */
public class GroupPicture implements ListItem {

    public TriState exists = TriState.MAYBE;
    public TriState status = TriState.MAYBE;
    public long lastActivityTime = 0L;
    public String imagePath = "";
    public boolean commentsEnabled = false;
    public String caption = "";
    public boolean liked = false;
    public String uri = "";
    public String thumbnailPath = "";
    public TriState commentState = TriState.MAYBE;
    public String path = "";
    public long timestamp = 0L;
    public long createdTime = 0L;
    /**
     * rank is the only int field; it is read with optInt and added to the hash unfolded.
     */
    public int rank = 0;
    public String fullUri = "";
    public TriState pictureField = TriState.MAYBE;
    public String imageUri = "";
    public String userUri = "";
    public String thumbUri = "";

    public GroupPicture() {
    }

    /**
     * Private, so duplicates come only from copy(); all 19 fields are assigned, the four TriStates
     * among them.
     */
    private GroupPicture(GroupPicture other) {
        this.exists = other.exists;
        this.status = other.status;
        this.lastActivityTime = other.lastActivityTime;
        this.imagePath = other.imagePath;
        this.commentsEnabled = other.commentsEnabled;
        this.caption = other.caption;
        this.liked = other.liked;
        this.uri = other.uri;
        this.thumbnailPath = other.thumbnailPath;
        this.commentState = other.commentState;
        this.path = other.path;
        this.timestamp = other.timestamp;
        this.createdTime = other.createdTime;
        this.rank = other.rank;
        this.fullUri = other.fullUri;
        this.pictureField = other.pictureField;
        this.imageUri = other.imageUri;
        this.userUri = other.userUri;
        this.thumbUri = other.thumbUri;
    }

    @Override
    public final String getKey() {
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each key absent from json keeps the current value, so a partial object updates only the
        // fields it names.
        this.lastActivityTime = json.optLong("lastActivityTime", this.lastActivityTime);
        // imagePath and path both read "path", so after a parse that carries it they hold the same
        // string.
        this.imagePath = json.optString("path", this.imagePath);
        this.commentsEnabled = json.optBoolean("commentsEnabled", this.commentsEnabled);
        this.caption = json.optString("caption", this.caption);
        this.liked = json.optBoolean("liked", this.liked);
        this.uri = json.optString("uri", this.uri);
        this.thumbnailPath = json.optString("thumbnailPath", this.thumbnailPath);
        this.path = json.optString("path", this.path);
        this.timestamp = json.optLong("timestamp", this.timestamp);
        this.createdTime = json.optLong("createdTime", this.createdTime);
        this.rank = json.optInt("rank", this.rank);
        // uri, fullUri and imageUri all read "uri", so once it is parsed the key from getKey
        // matches both.
        this.fullUri = json.optString("uri", this.fullUri);
        this.imageUri = json.optString("uri", this.imageUri);
        // userUri, thumbUri and thumbnailPath each have a key of their own.
        this.userUri = json.optString("userUri", this.userUri);
        this.thumbUri = json.optString("thumbUri", this.thumbUri);
    }

    @Override
    public final ListItem copy() {
        return new GroupPicture(this);
    }

    /**
     * The list state says whether the element is known: exists, status, commentState, pictureField all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // All four TriStates get the same value, so right after setState they agree and getState
        // can read exists alone.
        this.exists = state;
        this.status = state;
        this.commentState = state;
        this.pictureField = state;
    }

    @Override
    public final TriState getState() {
        return this.exists;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.status);
        // Longs fold high word into low by XOR; a lastActivityTime of 2^32+5 contributes (2^32+5)
        // ^ 1 = 2^32+4, cast to 4.
        result = result * 31 + (int) (this.lastActivityTime ^ (this.lastActivityTime >>> 32));
        result = result * 31 + Objects.hashCode(this.imagePath);
        result = result * 31 + (this.commentsEnabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.caption);
        result = result * 31 + (this.liked ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.thumbnailPath);
        result = result * 31 + Objects.hashCode(this.commentState);
        result = result * 31 + Objects.hashCode(this.path);
        result = result * 31 + (int) (this.timestamp ^ (this.timestamp >>> 32));
        result = result * 31 + (int) (this.createdTime ^ (this.createdTime >>> 32));
        // An int needs no folding, so rank is added as is; rank 7 adds 7 after the multiply by 31.
        result = result * 31 + this.rank;
        result = result * 31 + Objects.hashCode(this.fullUri);
        result = result * 31 + Objects.hashCode(this.pictureField);
        result = result * 31 + Objects.hashCode(this.imageUri);
        result = result * 31 + Objects.hashCode(this.userUri);
        result = result * 31 + Objects.hashCode(this.thumbUri);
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
        final GroupPicture other = (GroupPicture) obj;
        // Primitives are compared with ==, references with Objects.equals, so null fields match
        // only null; the TriStates are included.
        return Objects.equals(this.exists, other.exists)
                && Objects.equals(this.status, other.status)
                && this.lastActivityTime == other.lastActivityTime
                && Objects.equals(this.imagePath, other.imagePath)
                && this.commentsEnabled == other.commentsEnabled
                && Objects.equals(this.caption, other.caption)
                && this.liked == other.liked
                && Objects.equals(this.uri, other.uri)
                && Objects.equals(this.thumbnailPath, other.thumbnailPath)
                && Objects.equals(this.commentState, other.commentState)
                && Objects.equals(this.path, other.path)
                && this.timestamp == other.timestamp
                && this.createdTime == other.createdTime
                && this.rank == other.rank
                && Objects.equals(this.fullUri, other.fullUri)
                && Objects.equals(this.pictureField, other.pictureField)
                && Objects.equals(this.imageUri, other.imageUri)
                && Objects.equals(this.userUri, other.userUri)
                && Objects.equals(this.thumbUri, other.thumbUri);
    }
}
