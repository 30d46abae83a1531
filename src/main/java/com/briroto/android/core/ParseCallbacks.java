/*
 * Callbacks a parse reports to: completion, credentials, a result document, failure with a
 * permanence flag and fault code, and progress status, the last two with a debug payload.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;

public interface ParseCallbacks extends Marker
{
    void onComplete();

    void onCredentials(String id, String password, String data);

    void onResult(Document doc);

    void onFailure(boolean permanent, int fault, com.facebook.ads.internal.j.Payload debug);
    void onStatus(int progress, com.facebook.ads.internal.j.Payload debug);
}
