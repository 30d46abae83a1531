/*
 * Builds a contactInvitationDelete request from an invitation id and two flags, ignore and
 * sendResponse, all required.
 */
package com.melralin.model;

public final class ContactInvitationDeleteRequest extends BaseRequest {
    ContactInvitationDeleteRequest(String id, boolean ignore, boolean sendResponse) {
        super("contactInvitationDelete");
        put("id", id);
        put("ignore", ignore);
        put("sendResponse", sendResponse);
    }
}
