package com.melralin.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests built from a few values that the screens send as they are.
 */
public final class ProtocolRequests {

    private ProtocolRequests() {
    }

    /**
     * A change of the channel's excludeActivities flag, sent as a "channel" list change.
     */
    public static BaseRequest excludeActivities(String channelUri, boolean exclude) throws JSONException {
        JSONObject change = new JSONObject();
        change.put("uri", channelUri);
        change.put("excludeActivities", exclude);
        List<JSONObject> list = new LinkedList<JSONObject>();
        list.add(change);
        return MessageFactory.requestListChange(list, "channel");
    }
}
