/*
 * Feeds message ids into a ConversationLocationTracker from protocol messages whose type is
 * "message". A listElements reply starts or stops following a list, depending on whether its
 * cookie matches the tracker's listCookie. listChunk elements are added only while following.
 * listAdd elements are added when they belong to the tracker's conversation and are
 * TextWithContext messages.
 */
package com.melralin.util.briroto;

import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.MessageType;

import org.json.JSONArray;
import org.json.JSONObject;

final class TrackerMessageListener implements Listener {
    final ConversationLocationTracker tracker;
    private boolean listing;

    TrackerMessageListener(final ConversationLocationTracker c) {
        this.tracker = c;
        this.listing = false;
    }

    @Override
    public final void onDisconnected() {

    }

    @Override
    public final void onMessage(final ProtocolMessage message) {
        String msgKey = message.key;
        final JSONObject body = message.body;
        final String type = body.optString("type");

        if (type.equals("message")) {
            if (msgKey.equals("listElements")) {
                // only follow the list reply that carries our cookie
                final String envelope = body.optString("cookie");
                // A listElements with a different cookie sets listing to false, so the chunks of
                // another list are skipped.
                listing = envelope.equals(tracker.listCookie);
            } else if (listing && msgKey.equals("listChunk")) {
                final JSONArray chunk = body.optJSONArray("elements");
                for (int i = 0; i < chunk.length(); i++) {
                    final JSONObject item = chunk.optJSONObject(i);
                    tracker.ids.add(item.optString("id"));
                }
                // The last flag stops following; later chunks are ignored until a matching
                // listElements arrives again.
                if (body.optBoolean("last")) {
                    listing = false;
                }
            } else if (msgKey.equals("listAdd")) {
                final JSONArray elements = body.optJSONArray("elements");
                for (int i = 0; i < elements.length(); i++) {
                    final JSONObject elem = elements.optJSONObject(i);
                    final String conv = elem.optString("conv");
                    final String messageType = elem.optString("type");

                    if (conv.equals(tracker.conversationKey) && messageType.equals(MessageType.TextWithContext.toString())) {
                        final String id = elem.optString("id");
                        tracker.ids.add(id);
                    }
                }
            }
        }
    }

}
