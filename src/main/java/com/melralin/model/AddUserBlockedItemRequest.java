/*
 * Builds an addUserBlockedItem request from the blocked item types, and chainable setters add
 * optional fields.
 */
package com.melralin.model;

import java.util.List;

public final class AddUserBlockedItemRequest extends BaseRequest {
    public AddUserBlockedItemRequest(List<BlockedItemType> types) {
        super("addUserBlockedItem");
        put("types", types);
    }

    public final AddUserBlockedItemRequest setDisplayName(String displayName) {
        put("displayName", displayName);
        return this;
    }

    public final AddUserBlockedItemRequest setPin(String pin) {
        put("pin", pin);
        return this;
    }

    /**
     * regId goes in as a long, while other requests convert their ids with Long.toString.
     */
    public final AddUserBlockedItemRequest setRegId(long regId) {
        put("regId", regId);
        return this;
    }
}
