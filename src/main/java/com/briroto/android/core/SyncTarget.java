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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default long getDetails() { return 0; }
    default String getError() { return null; }
    default String getResult() { return null; }
    // briroto-gen end
}
