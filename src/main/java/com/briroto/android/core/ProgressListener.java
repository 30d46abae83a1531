/*
 * Marker callback reporting progress for a task id with a route result.
 */
package com.briroto.android.core;

public interface ProgressListener extends com.briroto.android.common.Marker
{
    void onProgress(long taskId, long progress, com.briroto.android.api.Route result);
}
