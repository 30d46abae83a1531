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
}
