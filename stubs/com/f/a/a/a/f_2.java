// Stands for the PayPal device-data ("dyson") library (shortened name). Plain stand-in: it
// collects and sends no device data; it only makes the pairing tokens its callers pass on.
package com.f.a.a.a;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public final class f_2 {
    private static final f_2 instance = new f_2();
    /** the collected device data */
    public JSONObject b;
    /** the last submitted data */
    public Object c;
    /** the pairing token */
    public String d;

    private f_2() {
    }

    /** getInstance() */
    public static f_2 a() {
        return instance;
    }

    /** A new pairing token: 32 hex digits. */
    public static String b() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** init(Context, app guid, source, config) */
    public void a(Context context, String appGuid, k source, Object config) {
    }

    /** Collects device data: none is collected. */
    public JSONObject d() {
        return new JSONObject();
    }

    /** Submits the device data: nothing is sent. */
    public void a(JSONObject data, Object callback) {
    }

    /** Ends the collection. */
    public void c() {
    }
}
