/*
 * Handles protocol messages for the Briroto viewer. A listChunk message whose body type is
 * "message" has its elements array handed to BrirotoViewerActivity.loadInvites. When a chunk is
 * flagged last, the listener removes itself from the ads model connection. Other messages, and
 * disconnects, are ignored.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

import org.json.JSONArray;
import org.json.JSONObject;

final class BrirotoChunkListener implements Listener
{
    final BrirotoViewerActivity activity;

    BrirotoChunkListener(BrirotoViewerActivity glympsevieweractivity)
    {
        activity = glympsevieweractivity;
    }

    public final void onDisconnected()
    {
    }

    public final void onMessage(ProtocolMessage message2)
    {
        if (message2 != null)
        {
            JSONObject body = message2.body;
            if (body != null)
            {
                String str = body.optString("type");
                // Both the key and the body's type must match. optString returns an empty string
                // when "type" is absent, so str is never null here.
                if (message2.key.equals("listChunk")
                        && str.equals("message"))
                {
                    JSONArray jsonarray = body.optJSONArray("elements");
                    if (jsonarray != null)
                    {
                        BrirotoViewerActivity.loadInvites(activity, jsonarray);
                    }
                    // Stop listening once the last chunk has arrived
                    if (body.optBoolean("last"))
                    {
                        Alaskaki.getAdsModel().connection.removeListener(this);
                    }
                }
            }
        }
    }
}
