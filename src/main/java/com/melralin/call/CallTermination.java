/*
 * Describes how one call ended: a name, a numeric termination code turned into a readable
 * description, and a status and rating. The status starts as "Cancelled" and becomes "Rated" once
 * rate receives a positive value.
 */
package com.melralin.call;

import java.util.HashMap;
import java.util.Map;

public final class CallTermination {
    public String name;
    private int code;
    public String description;
    public String status;
    public int rating;
    public boolean ended;

    /**
     * Codes missing from this table fall back to their decimal text, so code 5010 gets the
     * description "5010".
     */
    private static final Map<Integer, String> messages = new HashMap<Integer, String>();
    static {
        messages.put(1, "1");
        messages.put(5000, "Call terminated – unknown");
        messages.put(5001, "Connected call terminated");
        messages.put(5002, "Firewall Failure");
        messages.put(5003, "Media Setup Failure");
        messages.put(5004, "Failure due to no media");
        messages.put(5005, "Call terminated before connected");
        messages.put(5006, "Call terminated - no answer");
        messages.put(5009, "5009");
        messages.put(5011, "Camera Failure");
        messages.put(5012, "Power Failure");
        messages.put(5013, "Call terminated - app closed");
        messages.put(5014, "5014");
        messages.put(5016, "Call terminated - logging out");
        messages.put(5017, "Network Unavailable");
        messages.put(5019, "Media in Progress");
        messages.put(5021, "Call terminated - no ACK");
    }

    public CallTermination(String name, int code) {
        // Delegates to the private constructor, which sets all the defaults.
        this(name, code, (byte) 0);
    }

    private CallTermination(String name, int code, byte data) {
        this.name = name;
        this.code = code;
        this.description = messages.containsKey(code) ? messages.get(code) : Integer
                .toString(code);
        // Every new record starts unrated, with rating 0 and ended false, whatever its code.
        this.status = "Cancelled";
        this.rating = 0;
        this.ended = false;
    }

    /**
     * Non-positive values are ignored, so rate(0) keeps "Cancelled" and 0, while rate(4) sets
     * "Rated" and 4; later positive calls overwrite the rating.
     */
    public final void rate(int value) {
        if (value > 0) {
            this.status = "Rated";
            this.rating = value;
        }
    }

}
