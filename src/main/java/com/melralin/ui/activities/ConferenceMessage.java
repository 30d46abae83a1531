/*
 * Holds one recipient's delivery entry read from a JSON object. The opt getters turn missing keys
 * into empty strings or zero instead of throwing.
 */
package com.melralin.ui.activities;

import org.json.JSONObject;

public final class ConferenceMessage {

    public ConferenceMessage( final JSONObject obj ) {
        this.userUri = obj.optString("userUri");
        this.status = obj.optString("status");
        this.timestamp = obj.optLong("timestamp");
    }

    String userUri;
    String status;
    private long timestamp;
}
