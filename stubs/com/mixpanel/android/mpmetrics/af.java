// Stands for the Mixpanel analytics client (MixpanelAPI) under the shortened name the code uses.
// Plain stand-in: it records nothing and sends nothing.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

public class af {
    /** people analytics */
    public final People a = new People();

    /** persistent identity: the distinct ids events and people updates are sent under */
    public final Identity b = new Identity();

    /** in-app message and survey checks: none are fetched here */
    public final Decide c = new Decide();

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

    /** Stands for PersistentIdentity. */
    public static final class Identity {
        private String eventsDistinctId;
        private String peopleDistinctId;

        /** setEventsDistinctId(String) */
        public void a(String distinctId) {
            eventsDistinctId = distinctId;
        }

        /** getEventsDistinctId() */
        public String b() {
            return eventsDistinctId;
        }

        /** getPeopleDistinctId(): no people profile is identified here. */
        public String c() {
            return peopleDistinctId;
        }
    }

    /** Stands for DecideMessages. */
    public static final class Decide {
        /** setDistinctId(String): nothing is fetched for it. */
        public void a(String distinctId) {
        }
    }

    /** Stands for MixpanelAPI.People. */
    public static final class People {
        /** identify(String) */
        public void a(String distinctId) {
        }
    }
}
