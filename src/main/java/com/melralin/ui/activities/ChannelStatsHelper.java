/*
 * Builds channel statistics requests. buildStatsQuery produces the canonical JSON key used to look
 * up stats for a channel and time range. requestChannelStats registers an all-time list request of
 * type channelStats with the model store.
 */
package com.melralin.ui.activities;

import com.melralin.BbmLog;
import com.melralin.Alaskaki;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.RequestListElementsRequest;
import com.melralin.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelStatsHelper
{
    public static String buildStatsQuery(String channelUri, String rangeType)
    {
        JSONObject requestJson = new JSONObject();
        String result = "";
        try
        {
            requestJson.put("timeRange", rangeType);
            requestJson.put("channelUri", channelUri);
            // The key uses the same two fields that requestChannelStats puts in its id, so
            // RefreshDisplayTask passes AllTime to match that request.
            result = JsonUtil.canonicalString(requestJson);
        }
        catch (JSONException e)
        {
            BbmLog.logError(e);
        }
        // On a JSON error the result stays the empty string.
        return result;
    }

    public static void requestChannelStats(String channelUri)
    {
        List<JSONObject> requestsList = new ArrayList<JSONObject>();
        try
        {
            JSONObject request = new JSONObject();
            JSONObject idJson = new JSONObject();

            idJson.put("timeRange", "AllTime");
            idJson.put("channelUri", channelUri);

            request.put("id", idJson);
            // If building fails, the list stays empty and a request with no elements is still
            // registered.
            requestsList.add(request);
        }
        catch (JSONException e)
        {
            BbmLog.logError(e);
        }

        RequestListElementsRequest request = MessageFactory.requestListElements(requestsList, "channelStats");

        ObjectStore vectorStore = (ObjectStore) Alaskaki.getAdsModel();
        vectorStore.register(request);
    }
}
