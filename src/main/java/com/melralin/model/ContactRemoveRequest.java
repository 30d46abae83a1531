package com.melralin.model;

public final class ContactRemoveRequest extends BaseRequest {
    ContactRemoveRequest(String uri) {
        super("contactRemove");
        put("uri", uri);
    }

    /**
     * Optional; if this is never called, no ignore field is written at all.
     */
    public final ContactRemoveRequest setIgnore(boolean ignore) {
        put("ignore", ignore);
        return this;
    }
}
