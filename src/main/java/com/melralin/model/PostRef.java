/*
 * A flagged comment entry of a keyed list, identified by its channel, post and comment ids
 * together. fromJson merges the three ids and keeps current values for absent keys. consent and
 * exists are never read from JSON: setState sets both, while getState reports consent only. copy,
 * equals and hashCode cover all five fields.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A flagged channel post comment from the "flaggedChannelPostComment" list.
 */
public class PostRef implements ListItem {

    public String postId = "";
    public String id = "";
    public TriState consent = TriState.MAYBE;
    public TriState exists = TriState.MAYBE;
    public String channelUri = "";

    public PostRef() {
    }

    private PostRef(PostRef other) {
        this.postId = other.postId;
        this.id = other.id;
        this.consent = other.consent;
        this.exists = other.exists;
        this.channelUri = other.channelUri;
    }

    @Override
    public final String getKey() {
        // Joined with "|". For example, channelUri "c", postId "7" and id "2" give "c|7|2", and an
        // entry with nothing read yet gives "||".
        return this.channelUri + "|" + this.postId + "|" + this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.postId = json.optString("postId", this.postId);
        this.id = json.optString("id", this.id);
        this.channelUri = json.optString("channelUri", this.channelUri);
    }

    @Override
    public final ListItem copy() {
        return new PostRef(this);
    }

    /**
     * The list state says whether the element is known: consent, exists all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // Both fields get the same value here, so exists can differ from consent only if a caller
        // assigns the public field directly.
        this.consent = state;
        this.exists = state;
    }

    @Override
    public final TriState getState() {
        return this.consent;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.postId);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.consent);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.channelUri);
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
        final PostRef other = (PostRef) obj;
        return Objects.equals(this.postId, other.postId)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.consent, other.consent)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.channelUri, other.channelUri);
    }
}
