/*
 * Holds a member record keyed by uri, read from JSON through fromJson and stored as a ListItem.
 * Seven fields come from just three keys: four strings from "uri" and two flags from "isAdmin",
 * plus "owner". trust serves as the list state, through setState and getState. The copy
 * constructor is public, so callers can duplicate a member without going through copy().
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group member from the "groupMember" list, keyed by uri.
 */
public class GroupMember implements ListItem {

    public boolean isAdmin = false;
    public String userUri = "";
    public String uri = "";
    public boolean owner = false;
    public String userId = "";
    public boolean admin = false;
    public String memberId = "";
    public TriState trust = TriState.MAYBE;

    public GroupMember() {
    }

    public GroupMember(GroupMember other) {
        this.isAdmin = other.isAdmin;
        this.userUri = other.userUri;
        this.uri = other.uri;
        this.owner = other.owner;
        this.userId = other.userId;
        this.admin = other.admin;
        this.memberId = other.memberId;
        this.trust = other.trust;
    }

    @Override
    public final String getKey() {
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // isAdmin and admin both read "isAdmin", so after a parse that carries it they agree.
        this.isAdmin = json.optBoolean("isAdmin", this.isAdmin);
        // userUri, uri, userId and memberId all read "uri"; once that key is parsed, all four hold
        // the same string and getKey returns it.
        this.userUri = json.optString("uri", this.userUri);
        this.uri = json.optString("uri", this.uri);
        this.owner = json.optBoolean("owner", this.owner);
        this.userId = json.optString("uri", this.userId);
        this.admin = json.optBoolean("isAdmin", this.admin);
        // trust is not read from JSON; it changes only through setState or the copy constructor.
        this.memberId = json.optString("uri", this.memberId);
    }

    @Override
    public final ListItem copy() {
        return new GroupMember(this);
    }

    /**
     * The list state says whether the element is known: trust all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // trust is the only TriState here, so it is both the stored and the reported list state.
        this.trust = state;
    }

    @Override
    public final TriState getState() {
        return this.trust;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + (this.isAdmin ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.userUri);
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + (this.owner ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.userId);
        result = result * 31 + (this.admin ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.memberId);
        result = result * 31 + Objects.hashCode(this.trust);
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
        final GroupMember other = (GroupMember) obj;
        // Booleans are compared with ==, strings and trust with Objects.equals, so a null field
        // equals only another null.
        return this.isAdmin == other.isAdmin
                && Objects.equals(this.userUri, other.userUri)
                && Objects.equals(this.uri, other.uri)
                && this.owner == other.owner
                && Objects.equals(this.userId, other.userId)
                && this.admin == other.admin
                && Objects.equals(this.memberId, other.memberId)
                && Objects.equals(this.trust, other.trust);
    }
}
