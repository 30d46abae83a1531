/*
 * Asks the server for the pins of a list of registration ids and hands each reply to the callback
 * that asked. requestPins stores the callback under its cookie and registers the request.
 * onMessage removes the callback for the reply's cookie and, for a pinResult, passes it the parsed
 * regId-to-pin map, so each stored callback is used at most once.
 */
package com.melralin.util.directory;

import com.melralin.Alaskaki;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.model.ObjectStore;
import com.melralin.model.RequestPinRequest;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PinLookup implements Listener {

    private final String resultKey = "result";
    private final String successValue = "Success";
    private final String failureValue = "Failure";

    /**
     * Keyed by cookie; a second request with the same cookie replaces the earlier callback.
     */
    private HashMap<String, PinLookupCallback> callbacks = new HashMap<String, PinLookupCallback>();

    private static HashMap<Long, String> parsePins(final JSONObject json) {

        final HashMap<Long, String> pins = new HashMap<Long, String>();

        final JSONArray array;

        try {
            // A missing or non-array "pins" gives an empty map, which onMessage reports as
            // failure.
            array = json.getJSONArray("pins");
        } catch (JSONException e) {
            return pins;
        }

        for (int i = 0; i < array.length(); i++) {

            long regId;
            String pin;

            try {

                regId = array.getJSONObject(i).getLong("regId");
                pin = array.getJSONObject(i).getString("pin");

                // An entry missing either field is skipped; a repeated regId keeps the later pin.
                pins.put(regId, pin);

            } catch (JSONException e) {
                // do nothing
            }
        }

        return pins;
    }

    @Override
    public final void onMessage(final ProtocolMessage message) {

        final JSONObject body = message.body;
        final String cookie = body.optString("cookie", "");

        // The callback is removed for any message carrying its cookie, but only a pinResult
        // invokes it.
        final PinLookupCallback callback = callbacks.remove(cookie);

        if (callback == null) {
            return;
        }

        if ("pinResult".equals(message.key)) {

            final boolean success = (body != null && body.optString(resultKey, failureValue)
                    .equals(successValue));
            final HashMap<Long, String> pins = parsePins(body);

            // Success needs a "Success" result and at least one pin; otherwise the callback gets
            // false with a null map.
            if (success && pins.size() > 0) {
                callback.onPinsResult(true, pins);
            } else {
                callback.onPinsResult(false, null);
            }
        }
    }

    @Override
    public final void onDisconnected() {
        // do nothing
    }

    public final void requestPins(final List<Long> regIds, final PinLookupCallback callback) {

        // Stored before the request is registered so the reply can find it; both getCookie calls
        // must return the same value for that lookup to match.
        callbacks.put(callback.getCookie(), callback);
        ((ObjectStore) Alaskaki.getAdsModel()).register(new RequestPinRequest(callback.getCookie(), regIds));
    }
}
