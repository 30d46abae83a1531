// Stands for the Facebook Audience Network's internal helpers (shortened name): the shared HTTP
// client and JSON encoding of a map.
package com.facebook.ads.internal.j;

import org.json.JSONObject;

import java.util.Map;

public final class l {
    private static final com.facebook.ads.internal.g.a.a_2 client = new com.facebook.ads.internal.g.a.a_2();

    private l() {
    }

    /** The shared HTTP client. */
    public static com.facebook.ads.internal.g.a.a_2 a() {
        return client;
    }

    /** The map as a JSON object string. */
    public static String a(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
