package com.melralin.model;

/**
 * Clear the new flag on the recent posts of a channel
 */
public final class ClearRecentChannelPostsNewFlagRequest extends BaseRequest {
    /**
     * The constructor is public; id is the only field it writes.
     */
    public ClearRecentChannelPostsNewFlagRequest(String id) {
        super("clearRecentChannelPostsNewFlag");
        put("id", id);
    }
}
