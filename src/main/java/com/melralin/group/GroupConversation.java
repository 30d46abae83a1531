/*
 * Holds one conversation record and serves it through the ListItem contract, keyed by uri.
 * fromJson merges whichever keys are present into the current values, and several fields share one
 * key. setState writes the same TriState to both exists and status, while getState reads only
 * exists. copy, equals and hashCode each cover all fifteen fields, so a state change alters
 * equality and hash.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group chat from the "groupConversation" list, keyed by uri; numMessages starts 0.
 */
public class GroupConversation implements ListItem {

    public String uri = "";
    public String groupUri = "";
    public long lastMessageTime = 0L;
    public long latestTimestamp = 0L;
    public String name = "";
    public boolean updated = false;
    public TriState exists = TriState.MAYBE;
    public boolean groupDefault = false;
    public long newMessageCount = 0L;
    public TriState status = TriState.MAYBE;
    public boolean defaultConversation = false;
    public long numMessages = 0L;
    public String latestChatId = "";
    public boolean generalDiscussion = false;
    public boolean protectedMessageExpiryIsActive = false;

    public GroupConversation() {
    }

    /**
     * Private, so duplicates are made only through copy(); it assigns every field, including both
     * TriState fields.
     */
    private GroupConversation(GroupConversation other) {
        this.uri = other.uri;
        this.groupUri = other.groupUri;
        this.lastMessageTime = other.lastMessageTime;
        this.latestTimestamp = other.latestTimestamp;
        this.name = other.name;
        this.updated = other.updated;
        this.exists = other.exists;
        this.groupDefault = other.groupDefault;
        this.newMessageCount = other.newMessageCount;
        this.status = other.status;
        this.defaultConversation = other.defaultConversation;
        this.numMessages = other.numMessages;
        this.latestChatId = other.latestChatId;
        this.generalDiscussion = other.generalDiscussion;
        this.protectedMessageExpiryIsActive = other.protectedMessageExpiryIsActive;
    }

    @Override
    public final String getKey() {
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each call falls back to the current field, so an object carrying only some keys updates
        // just those and keeps the rest.
        this.uri = json.optString("uri", this.uri);
        this.groupUri = json.optString("groupUri", this.groupUri);
        // lastMessageTime and latestTimestamp both come from "latestTimestamp"; when that key is
        // present they end up equal.
        this.lastMessageTime = json.optLong("latestTimestamp", this.lastMessageTime);
        this.latestTimestamp = json.optLong("latestTimestamp", this.latestTimestamp);
        this.name = json.optString("name", this.name);
        this.updated = json.optBoolean("updated", this.updated);
        // groupDefault, defaultConversation and generalDiscussion all read "defaultConversation",
        // so that one key sets three flags to the same value.
        this.groupDefault = json.optBoolean("defaultConversation", this.groupDefault);
        this.newMessageCount = json.optLong("newMessageCount", this.newMessageCount);
        this.defaultConversation = json.optBoolean("defaultConversation", this.defaultConversation);
        this.numMessages = json.optLong("numMessages", this.numMessages);
        this.latestChatId = json.optString("latestChatId", this.latestChatId);
        this.generalDiscussion = json.optBoolean("defaultConversation", this.generalDiscussion);
        // exists and status are not read from JSON; they change only through setState or a copy.
        this.protectedMessageExpiryIsActive = json.optBoolean("protectedMessageExpiryIsActive", this.protectedMessageExpiryIsActive);
    }

    @Override
    public final ListItem copy() {
        return new GroupConversation(this);
    }

    /**
     * The list state says whether the element is known: exists, status all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // Writing both fields keeps status in step with exists, the one getState reports.
        this.exists = state;
        this.status = state;
    }

    @Override
    public final TriState getState() {
        return this.exists;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.groupUri);
        // Each long is folded into an int by XOR of its high and low words; for 2^32+5 that is
        // (2^32+5) ^ 1 = 2^32+4, which casts to 4.
        result = result * 31 + (int) (this.lastMessageTime ^ (this.lastMessageTime >>> 32));
        result = result * 31 + (int) (this.latestTimestamp ^ (this.latestTimestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.name);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (this.updated ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + (this.groupDefault ? 1231 : 1237);
        result = result * 31 + (int) (this.newMessageCount ^ (this.newMessageCount >>> 32));
        result = result * 31 + Objects.hashCode(this.status);
        result = result * 31 + (this.defaultConversation ? 1231 : 1237);
        result = result * 31 + (int) (this.numMessages ^ (this.numMessages >>> 32));
        result = result * 31 + Objects.hashCode(this.latestChatId);
        result = result * 31 + (this.generalDiscussion ? 1231 : 1237);
        result = result * 31 + (this.protectedMessageExpiryIsActive ? 1231 : 1237);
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
        final GroupConversation other = (GroupConversation) obj;
        // Primitives are compared with ==, references with Objects.equals, so a null field equals
        // only another null.
        return Objects.equals(this.uri, other.uri)
                && Objects.equals(this.groupUri, other.groupUri)
                && this.lastMessageTime == other.lastMessageTime
                && this.latestTimestamp == other.latestTimestamp
                && Objects.equals(this.name, other.name)
                && this.updated == other.updated
                && Objects.equals(this.exists, other.exists)
                && this.groupDefault == other.groupDefault
                && this.newMessageCount == other.newMessageCount
                && Objects.equals(this.status, other.status)
                && this.defaultConversation == other.defaultConversation
                && this.numMessages == other.numMessages
                && Objects.equals(this.latestChatId, other.latestChatId)
                && this.generalDiscussion == other.generalDiscussion
                && this.protectedMessageExpiryIsActive == other.protectedMessageExpiryIsActive;
    }
}
