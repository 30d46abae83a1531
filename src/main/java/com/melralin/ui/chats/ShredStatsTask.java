/*
 * Runs in the background and gathers the ids of the incoming, undeleted messages held in the
 * adapter's cached pages. It sends them as one element-list request of type "message", tagged with
 * the conversation's URI. When no message qualifies, nothing is registered.
 */
package com.melralin.ui.chats;

import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.d.a.cache.ListEntry;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.Message2;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.RequestListElementsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ShredStatsTask extends AsyncTask<Void, Void, Void> {
    final ConversationView owner;

    ShredStatsTask(ConversationView owner) {
        this.owner = owner;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return collectShredRequests();
    }

    private Void collectShredRequests() {
        AppLog.logDebugFor("getting requestListElements", getClass(), new Object[0]);
        final List<JSONObject> elements = new ArrayList<JSONObject>();
        // Only entries already loaded into the message cache's pages are visited.
        for (ListEntry pair : owner.adapter.messages.pages.values()) {
            Message2 message = (Message2) pair.getElement();
            if (message.incoming && !message.deleted) {
                try {
                    // Each element is an object whose "id" is the message id as a string.
                    JSONObject e = new JSONObject();
                    e.put("id", String.valueOf(message.messageId));
                    elements.add(e);
                } catch (JSONException e) {
                    // A message whose JSON cannot be built is logged and left out; the others are
                    // still sent.
                    AppLog.logError(e.toString(), new Object[0]);
                }
            }
        }
        if (elements.size() > 0) {
            AppLog.logDebug("send msgStatsRequest for shred conversation, size: %d", elements.size(), getClass());
            RequestListElementsRequest requestListElements = MessageFactory.requestListElements(elements, "message");
            // The request's id is the conversation URI, so the request is tied to this
            // conversation.
            requestListElements.setId(MessageTextHelper.buildConversationUri(owner.adapter.conversationId));
            ((ObjectStore) Alaskaki.getAdsModel()).register(requestListElements);
        }
        return null;
    }
}
