/*
 * Static helpers that build and read real-time location messages and drop an outgoing share.
 * sendLocation and requestLocation wrap a small JSON payload in a text-with-context message and
 * register it with an ObjectStore. providerId reads the id back out of such a payload only when
 * its Provider is "Briroto". stopSharing finds the conversation's ticket in BrirotoManager's
 * BrirotoShareCache, calls x() on the matching af, and then trims that conversation's entry in the
 * cache's store.
 */
package com.melralin.util.briroto;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.BrirotoManager;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.briroto.android.a.af;
import com.briroto.android.common.o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BrirotoHelper {
    private static String scheme = "bbmpim://conversation";

    // sending location

    public static void sendLocation(UserDataModel model, String id, String convId, String providerId) {
        try {
            JSONObject position  = new JSONObject();

            // put returns the same JSONObject, so the reassignment changes nothing; these two keys
            // are exactly what providerId reads back.
            position = position.put("Provider", "Briroto");
            position = position.put("id", providerId);

            ((ObjectStore) model).register(MessageFactory.textMessageWithContext(convId, id, MessageContentType.RealtimeLocation).setRealtimeLocation(position));
        } catch (JSONException ex) {
            AppLog.logError(ex);
        }
    }

    public static void requestLocation(String id, int duration, String convId) {
        try {
            JSONArray providers = new JSONArray();
            providers.put("Briroto");

            JSONObject payload = new JSONObject();
            payload = payload.put("providers", providers);
            // duration is divided by 1000 with integer division, so 90500 is sent as 90 and any
            // value under 1000 as 0.
            payload = payload.put("duration", duration / 1000);

            ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.textMessageWithContext(convId, id, MessageContentType.RealtimeLocationRequest).setRealtimeLocationRequest(payload));
        } catch (JSONException ex) {
            AppLog.logError(ex);
        }
    }

    public static String providerId(Message3 context) {
        JSONObject payload = context.realtimeLocation;
        // optString gives "" for a missing key, so a payload without Provider falls through to the
        // empty return, which LocationPoller treats as not from this provider.
        String provider = payload.optString("Provider");

        if (provider.equals("Briroto")) {
            String ticket = payload.optString("id");
            return ticket;
        }

        return "";
    }

    public static void stopSharing(String conv) {
        BrirotoManager briroto = BrirotoManager.getInstance();
        BrirotoShareCache current = briroto.locationHelper;

        // hasTicket and getTicket repeat the same lookup; the isEmpty check also skips a stored
        // empty ticket string.
        if (current != null && current.hasTicket(conv)) {
            String shareString = current.getTicket(conv);
            if (!TextUtils.isEmpty(shareString)) {
                af share = current.getShare(shareString);

                if (share != null) {
                    share.x();

                    // Remove it locally.
                    String conversationUri = conv;
                    String ticket = shareString;
                    if (conversationUri != null && ticket != null) {
                        o recipient = current.store.a(conversationUri);
                        if (recipient != null) {
                            o outgoing = recipient.a("outgoing");
                            // The outgoing slot is only touched when it still holds this same
                            // ticket string, so a different outgoing value stored for the
                            // conversation is left alone.
                            if (outgoing != null && outgoing.h().equals(ticket)) {
                                recipient.g("outgoing");

                                o incoming = recipient.a("incoming");
                                if (incoming.c() == 0) {
                                    // Nothing left for this conversation
                                    current.store.g(conversationUri);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // for url

    public static String buildConversationUri(String id) {
        // Keeps everything from the last slash onward, slash included: "a/b/123" yields the scheme
        // plus "/123"; with no slash, i is -1 and substring throws
        // StringIndexOutOfBoundsException.
        int i = id.lastIndexOf("/");
        return scheme + id.substring(i);
    }
}
