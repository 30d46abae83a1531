package com.melralin.model;

import java.util.List;

import org.json.JSONObject;

/**
 * Refresh statistics for a list of posts
 */
public final class ChannelRefreshStatsForPostsRequest extends BaseRequest {
    /**
     * Each entry is a JSONObject rather than a string, and none is checked here.
     */
    public ChannelRefreshStatsForPostsRequest(List<JSONObject> ids) {
        super("channelRefreshStatsForPosts");
        put("ids", ids);
    }
}
