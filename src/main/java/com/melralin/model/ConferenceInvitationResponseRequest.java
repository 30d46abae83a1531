/*
 * Builds a conferenceInvitationResponse request from a request id and a ConferenceResponse stored
 * as its string, so Deny becomes "Deny".
 */
package com.melralin.model;

public final class ConferenceInvitationResponseRequest extends BaseRequest {
    ConferenceInvitationResponseRequest(
            String requestId, ConferenceResponse response) {
        super("conferenceInvitationResponse");
        put("requestId", requestId);
        put("response", response.toString());
    }
}
