/*
 * Builds an inviteToConference request from a conversation URI and a list of invitee JSON objects,
 * both required.
 */
package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

public final class InviteToConferenceRequest extends BaseRequest {
    InviteToConferenceRequest(
            String conversationUri, List<JSONObject> invitees) {
        super("inviteToConference");
        put("conversationUri", conversationUri);
        put("invitees", invitees);
    }
}
