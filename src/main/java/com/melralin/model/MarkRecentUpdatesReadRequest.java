package com.melralin.model;

/**
 * Mark recent updates as read
 */
public final class MarkRecentUpdatesReadRequest extends BaseRequest {
    /**
     * The constructor is public; id is the only field it writes.
     */
    public MarkRecentUpdatesReadRequest(String id) {
        super("markRecentUpdatesRead");
        put("id", id);
    }
}
