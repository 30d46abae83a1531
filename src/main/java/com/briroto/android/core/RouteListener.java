package com.briroto.android.core;

import com.facebook.ads.internal.j.Payload;
import com.briroto.android.common.Marker;

/**
 * Callbacks carry an integer code with a payload; onFinished also reports success.
 */
public interface RouteListener extends Marker
{
    public void onResult(int code, Payload payload);
    public void onValue(String key, long value);
    public void onText(String key, String text);
    public void onFinished(boolean success, int code, Payload payload);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void onAccountCreated(String a0, String a1) {  }
    default void onError(String a0, String a1) {  }
    default void onFailure(boolean a0, int a1, Object a2) {  }
    default void onRetry(String a0, long a1) {  }
    default void onStatus(int a0, Object a1) {  }
    default void reportError(boolean a0, int a1, Object a2) {  }
    default void reportError(int a0, Object a1) {  }
    // briroto-gen end
}
