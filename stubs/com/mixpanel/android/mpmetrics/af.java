// Stands for the Mixpanel analytics client (MixpanelAPI) under the shortened name the code uses.
// Plain stand-in: it records nothing and sends nothing.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

public class af {
    /** people analytics */
    public final People a = new People();

    private af() {
    }

    /** getInstance(Context, String token) */
    public static af a(Context context, String token) {
        return new af();
    }

    /** track(String, JSONObject): nothing is recorded. */
    public void a(String eventName, JSONObject properties) {
    }

    /** flush(): there is nothing to send. */
    public void a() {
    }

    /** flush(), under its own name. */
    public void flush() {
        a();
    }

    /** Stands for MixpanelAPI.People. */
    public static final class People {
        /** identify(String) */
        public void a(String distinctId) {
        }
    }
}
