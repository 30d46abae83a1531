/*
 * Contract for a queued sync item that can write its request path via appendTo, report its dirty,
 * ready and active state, reset itself, create a JSON handler for its response and be ordered
 * against other targets.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.json.JsonHandler;
import com.briroto.android.json.JsonParserBase;

public interface SyncTarget extends Marker {

    String getId();

    int getType();

    long getTime();

    boolean appendTo(StringBuilder sb);

    String getKey();

    boolean isDirty();

    void reset();

    JsonHandler createRequest(JsonParserBase parent);

    boolean isActive();

    boolean isReady();

    String getUrl();

    String getPath();

    int compareTo(SyncTarget target);

}
