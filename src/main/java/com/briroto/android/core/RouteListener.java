/*
 * Declares the callbacks a route consumer receives: results, keyed values and text, and
 * completion. The two default methods forward to onText and onValue, so implementers need only the
 * four abstract ones.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Payload;
import com.briroto.android.common.Marker;

public interface RouteListener extends Marker
{
    public void onResult(int code, Payload payload);
    public void onValue(String key, long value);
    public void onText(String key, String text);
    public void onFinished(boolean success, int code, Payload payload);

    // The same two callbacks under the names AuthFlowHandler gives them.
    default void onError(String key, String text) { onText(key, text); }
    default void onRetry(String key, long value) { onValue(key, value); }
}
