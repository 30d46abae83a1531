package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;

/**
 * Receives parse outcomes: credentials, result documents and completion.
 */
public interface ParseCallbacks extends Marker
{
    void onComplete();

    void onCredentials(String id, String password, String data);

    void onResult(Document doc);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void onFailure(boolean a0, int a1, com.facebook.ads.internal.j.Payload a2) {  }
    default void onStatus(int a0, com.facebook.ads.internal.j.Payload a1) {  }
    // briroto-gen end
}
