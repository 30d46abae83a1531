/*
 * Builds a locationSend request from the recipient list and uiId.
 */
package com.melralin.model;

import java.util.List;

public final class LocationSendRequest extends BaseRequest {
    LocationSendRequest(List<String> to, String uiId) {
        super("locationSend");
        put("to", to);
        put("uiId", uiId);
    }
}
