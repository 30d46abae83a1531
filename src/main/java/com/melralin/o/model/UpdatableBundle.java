/*
 * A Bundle2 that also reads newContentTs and updatedContentTs as longs, which default to 0 when
 * absent or not convertible. loadFrom and fromJson both run loadWithTimestamps, so each path
 * parses the timestamps.
 */
package com.melralin.o.model;

import org.json.JSONObject;

public final class UpdatableBundle extends Bundle2 {
    public long newContentTs;
    public long updatedContentTs;

    @Override
    public final Bundle2 loadFrom(JSONObject json) {
        return loadWithTimestamps(json);
    }

    @Override
    public final JsonModel fromJson(JSONObject json) {
        return loadWithTimestamps(json);
    }

    public final UpdatableBundle loadWithTimestamps(JSONObject json) {
        // super.loadFrom is called explicitly to reach Bundle2's parsing; an unqualified loadFrom
        // would dispatch back to the override here and recurse without end.
        super.loadFrom(json);
        this.newContentTs = json.optLong("newContentTs", 0);
        this.updatedContentTs = json.optLong("updatedContentTs", 0);
        return this;
    }
}
