package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel post from the "post" list, keyed by its channel uri.
 */
public class Post3 implements ListItem {

    public TriState verdict = TriState.MAYBE;
    public String title = "";
    public String content = "";
    public List<JSONObject> images = new ArrayList<>();
    public String channelUri = "";
    public String postId = "";
    public String timePosted = "";
    public String flagCount = "";
    public String timeUpdated = "";
    public String hyped = "";
    public int likeCount = 0;
    public int commentCount = 0;
    public int readCount = 0;
    public String flagged = "";
    public String callToAction = "";
    public String video = "";
    public String contentType = "";
    public String body = "";
    public String statsUpdated = "";
    public List<JSONObject> media = new ArrayList<>();
    public String timestamp = "";
    public String liked = "";
    public boolean read = false;

    public Post3() {
    }

    private Post3(Post3 other) {
        this.verdict = other.verdict;
        this.title = other.title;
        this.content = other.content;
        this.images = other.images;
        this.channelUri = other.channelUri;
        this.postId = other.postId;
        this.timePosted = other.timePosted;
        this.flagCount = other.flagCount;
        this.timeUpdated = other.timeUpdated;
        this.hyped = other.hyped;
        this.likeCount = other.likeCount;
        this.commentCount = other.commentCount;
        this.readCount = other.readCount;
        this.flagged = other.flagged;
        this.callToAction = other.callToAction;
        this.video = other.video;
        this.contentType = other.contentType;
        this.body = other.body;
        this.statsUpdated = other.statsUpdated;
        this.media = other.media;
        this.timestamp = other.timestamp;
        this.liked = other.liked;
        this.read = other.read;
    }

    @Override
    public final String getType() {
        return this.channelUri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.title = json.optString("title", this.title);
        this.content = json.optString("content", this.content);
        if (json.has("images")) {
            this.images = new ArrayList<>();
            JSONArray array = json.optJSONArray("images");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.images.add(array.optJSONObject(i));
                }
            }
        }
        this.channelUri = json.optString("channelUri", this.channelUri);
        this.postId = json.optString("postId", this.postId);
        this.timePosted = json.optString("timePosted", this.timePosted);
        this.flagCount = json.optString("flagCount", this.flagCount);
        this.timeUpdated = json.optString("timeUpdated", this.timeUpdated);
        this.hyped = json.optString("hyped", this.hyped);
        this.likeCount = json.optInt("likeCount", this.likeCount);
        this.commentCount = json.optInt("commentCount", this.commentCount);
        this.readCount = json.optInt("readCount", this.readCount);
        this.flagged = json.optString("flagged", this.flagged);
        this.callToAction = json.optString("callToAction", this.callToAction);
        this.video = json.optString("video", this.video);
        this.contentType = json.optString("contentType", this.contentType);
        this.body = json.optString("body", this.body);
        this.statsUpdated = json.optString("statsUpdated", this.statsUpdated);
        if (json.has("media")) {
            this.media = new ArrayList<>();
            JSONArray array = json.optJSONArray("media");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    this.media.add(array.optJSONObject(i));
                }
            }
        }
        this.timestamp = json.optString("timestamp", this.timestamp);
        this.liked = json.optString("liked", this.liked);
        this.read = json.optBoolean("read", this.read);
    }

    @Override
    public final ListItem copy() {
        return new Post3(this);
    }

    /**
     * The list state says whether the element is known: verdict all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.verdict = state;
    }

    @Override
    public final TriState getState() {
        return this.verdict;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.verdict);
        result = result * 31 + Objects.hashCode(this.title);
        result = result * 31 + Objects.hashCode(this.content);
        result = result * 31 + Objects.hashCode(this.images);
        result = result * 31 + Objects.hashCode(this.channelUri);
        result = result * 31 + Objects.hashCode(this.postId);
        result = result * 31 + Objects.hashCode(this.timePosted);
        result = result * 31 + Objects.hashCode(this.flagCount);
        result = result * 31 + Objects.hashCode(this.timeUpdated);
        result = result * 31 + Objects.hashCode(this.hyped);
        result = result * 31 + this.likeCount;
        result = result * 31 + this.commentCount;
        result = result * 31 + this.readCount;
        result = result * 31 + Objects.hashCode(this.flagged);
        result = result * 31 + Objects.hashCode(this.callToAction);
        result = result * 31 + Objects.hashCode(this.video);
        result = result * 31 + Objects.hashCode(this.contentType);
        result = result * 31 + Objects.hashCode(this.body);
        result = result * 31 + Objects.hashCode(this.statsUpdated);
        result = result * 31 + Objects.hashCode(this.media);
        result = result * 31 + Objects.hashCode(this.timestamp);
        result = result * 31 + Objects.hashCode(this.liked);
        result = result * 31 + (this.read ? 1231 : 1237);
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
        final Post3 other = (Post3) obj;
        return Objects.equals(this.verdict, other.verdict)
                && Objects.equals(this.title, other.title)
                && Objects.equals(this.content, other.content)
                && Objects.equals(this.images, other.images)
                && Objects.equals(this.channelUri, other.channelUri)
                && Objects.equals(this.postId, other.postId)
                && Objects.equals(this.timePosted, other.timePosted)
                && Objects.equals(this.flagCount, other.flagCount)
                && Objects.equals(this.timeUpdated, other.timeUpdated)
                && Objects.equals(this.hyped, other.hyped)
                && this.likeCount == other.likeCount
                && this.commentCount == other.commentCount
                && this.readCount == other.readCount
                && Objects.equals(this.flagged, other.flagged)
                && Objects.equals(this.callToAction, other.callToAction)
                && Objects.equals(this.video, other.video)
                && Objects.equals(this.contentType, other.contentType)
                && Objects.equals(this.body, other.body)
                && Objects.equals(this.statsUpdated, other.statsUpdated)
                && Objects.equals(this.media, other.media)
                && Objects.equals(this.timestamp, other.timestamp)
                && Objects.equals(this.liked, other.liked)
                && this.read == other.read;
    }
}
