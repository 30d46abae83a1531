/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.BrirotoEvent, a class of the location-sharing SDK that the first commit lacks:
// the listener that sessions, tickets and users dispatch their events to. The avatar upload (upload, retryWithToken)
// is the server's part: plain stand-ins that send nothing.
package com.facebook.ads.internal.j;

public interface BrirotoEvent {
    /** The listener forms below are callbacks: a listener implements the one it takes, and ignores the others. */
    default void dispatch(com.briroto.android.api.BrirotoApi a0, int a1, int a2, Object a3) {  }
    default void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3) {  }
    default void eventsOccurred(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3) {  }
    /**
     * What an event sink (CommonSink) calls. The SDK's listeners take their events under several names
     * (onEvent, dispatch, dispatchEvent, eventsOccurred); each implements one of them and the others stay
     * empty, so the event is handed to every form the context fits.
     */
    default void eventsOccurred(com.briroto.android.api.EventContext context, int type, int code, Object extra) {
        if (context instanceof com.facebook.ads.internal.j.Session) {
            com.facebook.ads.internal.j.Session session = (com.facebook.ads.internal.j.Session) context;
            eventsOccurred(session, type, code, extra);
            onEvent(session, type, code, extra);
            dispatchEvent(session, type, code, extra);
        }
        if (context instanceof com.briroto.android.api.Session) {
            onEvent((com.briroto.android.api.Session) context, type, code, extra);
        }
        if (context instanceof com.briroto.android.api.EventSource) {
            onEvent((com.briroto.android.api.EventSource) context, type, code, extra);
        }
        if (context instanceof com.briroto.android.api.BrirotoApi) {
            dispatch((com.briroto.android.api.BrirotoApi) context, type, code, extra);
        }
    }
    default int getMode() { return 0; }
    default void onEvent(com.briroto.android.api.EventSource a0, int a1, int a2, Object a3) {  }
    default void onEvent(com.briroto.android.api.Session a0, int a1, int a2, Object a3) {  }
    default void onEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3) {  }
    /** Uploading the avatar (and retrying with a token) is the server's part: plain stand-ins that send nothing. */
    default void retryWithToken(String a0, Object a1, String a2) {  }
    default void setMode(int a0) {  }
    default boolean upload(Object a0) { return false; }
}
