/*
 * Click handler that enables chat for the current channel. It sends one list-change request built
 * by `MessageFactory` for the `"channel"` list through the activity's store.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.model.MessageFactory;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class StartChatClickListener implements View.OnClickListener {
    final ChannelChatListActivity activity;

    StartChatClickListener(ChannelChatListActivity channelchatlistactivity) {
        super();
        activity = channelchatlistactivity;
    }

    public final void onClick(View view) {
        try {
            // The single entry sets `"chatEnabled"` to true for the activity's channel URI.
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("chatEnabled", true);
            jsonobject.put("uri", activity.getChannelUri());
            List list = new LinkedList();
            list.add(jsonobject);
            // The request is registered with the store; the `"channel"` argument names the list
            // being changed.
            activity.store.register(MessageFactory.requestListChange(list, "channel"));
        }
        catch (JSONException jsonexception) {
            // A `JSONException` from building the entry is logged, and no request is sent.
            AppLog.logError(jsonexception);
        }
    }
}
