package com.melralin.call;

/**
 * The user's rating of an ended call, reported once (tracked) with the call's id, why it ended,
 * what the user did with the rating prompt and the stars given.
 */
public final class CallRating {
    public final String callId;
    public final String endReason;
    public String surveyAction;
    public int stars;
    public boolean tracked;

    public CallRating(String callId, int reasonCode) {
        this.callId = callId;
        this.endReason = String.valueOf(reasonCode);
    }
}
