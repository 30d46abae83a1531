// Stands in for com.briroto.android.api.SchedulerView, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface SchedulerView extends com.briroto.android.common.Scheduler {
    void schedule(Object a0);
    void scheduleAfter(Object a0, int a1);
}
