/*
 * Holds one invitation keyed by id, with an InvitationState and the inviter and invitee uris; a
 * new instance's state is Unspecified. fromJson merges a JSON object into the four fields, and
 * copy clones them. The list's TriState is kept in a private listState that copy does not carry
 * and that equals and hashCode ignore.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A conference invitation from the "conferenceInvitation" list; its status starts Pending.
 */
public class ConferenceInvitation implements ListItem {

    public InvitationState state = InvitationState.Unspecified;
    public String inviterUri = "";
    public String inviteeUri = "";
    public String id = "";

    public ConferenceInvitation() {
    }

    private ConferenceInvitation(ConferenceInvitation other) {
        this.state = other.state;
        this.inviterUri = other.inviterUri;
        this.inviteeUri = other.inviteeUri;
        this.id = other.id;
    }

    @Override
    public final String getKey() {
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // When "state" is missing, parse receives the String.valueOf form of the current state, so
        // the value passes through parse again. Any text found in the JSON is handed to parse as
        // it is.
        this.state = InvitationState.parse(json.optString("state", String.valueOf(this.state)));
        // The remaining keys fall back to their current values, so partial JSON updates only what
        // it names.
        this.inviterUri = json.optString("inviterUri", this.inviterUri);
        this.inviteeUri = json.optString("inviteeUri", this.inviteeUri);
        this.id = json.optString("id", this.id);
    }

    @Override
    public final ListItem copy() {
        return new ConferenceInvitation(this);
    }

    /**
     * Not read from JSON and not copied, so a fresh item or a copy starts at MAYBE.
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
        result = result * 31 + Objects.hashCode(this.inviterUri);
        result = result * 31 + Objects.hashCode(this.inviteeUri);
        result = result * 31 + Objects.hashCode(this.id);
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
        final ConferenceInvitation other = (ConferenceInvitation) obj;
        // listState is not compared, so state changes made by the list never affect equality.
        return Objects.equals(this.state, other.state)
                && Objects.equals(this.inviterUri, other.inviterUri)
                && Objects.equals(this.inviteeUri, other.inviteeUri)
                && Objects.equals(this.id, other.id);
    }
}
