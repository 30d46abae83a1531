/*
 * Builds a clearMessageHistory request that has no required fields.
 */
package com.melralin.model;

import java.util.List;

public final class ClearMessageHistoryRequest extends BaseRequest {
    public ClearMessageHistoryRequest() {
        super("clearMessageHistory");
    }

    /**
     * This setter is optional; if it is never called, the request carries no conversationUris
     * field.
     */
    public final ClearMessageHistoryRequest setConversationUris(
            List<String> conversationUris) {
        put("conversationUris", conversationUris);
        return this;
    }
}
