/*
 * Holds one group restore entry as a list item, filled from JSON by fromJson and keyed by
 * restoreStatusId. The list state lives in the separate listState field, which equals and hashCode
 * leave out, so changing the state alone never makes two entries unequal. fromJson keeps any field
 * whose key is missing, so partial updates build on earlier ones.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group restore from the "groupRestoreStatus" list, keyed by restoreStatusId.
 */
public class GroupRestoreStatus implements ListItem {

    public RestoreState state = RestoreState.Unspecified;
    public String name = "";
    public RestoreState restoreState = RestoreState.Unspecified;
    public String id = "";
    public String groupUri = "";
    public String status = "";
    public String restoreStatusId = "";

    public GroupRestoreStatus() {
    }

    private GroupRestoreStatus(GroupRestoreStatus other) {
        this.state = other.state;
        this.name = other.name;
        this.restoreState = other.restoreState;
        this.id = other.id;
        this.groupUri = other.groupUri;
        this.status = other.status;
        this.restoreStatusId = other.restoreStatusId;
    }

    @Override
    public final String getKey() {
        return this.restoreStatusId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // The fallback is the current constant's label from toString, so a missing "state" key
        // parses back to the same constant: RecoveryFailed falls back to "RecoveryFailed", which
        // parse maps to RecoveryFailed. An unknown label such as "Paused" gives Unspecified. state
        // and restoreState both read "state", so they agree whenever that key is present.
        this.state = RestoreState.parse(json.optString("state", String.valueOf(this.state)));
        this.name = json.optString("name", this.name);
        this.restoreState = RestoreState.parse(json.optString("state", String.valueOf(this.restoreState)));
        // id and restoreStatusId both read "restoreStatusId" and get the same value when it is
        // present.
        this.id = json.optString("restoreStatusId", this.id);
        this.groupUri = json.optString("groupUri", this.groupUri);
        this.status = json.optString("status", this.status);
        this.restoreStatusId = json.optString("restoreStatusId", this.restoreStatusId);
    }

    @Override
    public final ListItem copy() {
        return new GroupRestoreStatus(this);
    }

    /**
     * The copy constructor does not carry this over, so a copy always starts at MAYBE whatever the
     * original's state.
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
        result = result * 31 + Objects.hashCode(this.state);
        result = result * 31 + Objects.hashCode(this.name);
        result = result * 31 + Objects.hashCode(this.restoreState);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.groupUri);
        result = result * 31 + Objects.hashCode(this.status);
        result = result * 31 + Objects.hashCode(this.restoreStatusId);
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
        final GroupRestoreStatus other = (GroupRestoreStatus) obj;
        return Objects.equals(this.state, other.state)
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.restoreState, other.restoreState)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.groupUri, other.groupUri)
                && Objects.equals(this.status, other.status)
                && Objects.equals(this.restoreStatusId, other.restoreStatusId);
    }
}
