/*
 * Supplies in-flight positions to the location system by polling a flight status endpoint in a
 * loop. start builds a TrackerPollTask and queues the first FlightStatusJob through requestStatus.
 * Each job reports to a fresh HeadingCalculator, which updates location, state and heading on this
 * tracker and then calls schedulePoll, so the next request goes out 10 seconds after each
 * callback. stop clears active and cancels the pending poll. A callback that arrives after stop
 * sees active false and drops pollTask instead of rescheduling.
 */
package com.briroto.android.core;

import com.briroto.android.common.Controller;
import com.briroto.android.common.Location;
import com.briroto.android.common.LocationListener;
import com.briroto.android.common.Metrics;
import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.StringUtils;

final class FlightLocationTracker implements Controller
{
    public FlightLocationTracker(Scheduler timer, Roster jobQueue, String url)
    {
        this.timer = timer;
        this.jobQueue = jobQueue;
        this.endpoint = url;
        active = false;
        // state starts at 1, and setState reports only changes, so listeners first hear from the
        // tracker when it moves to 3 or 4.
        state = 1;
    }

    @Override
    public final void start()
    {
        // The guard turns a repeated start into a no-op, so only one poll chain runs at a time.
        if (!active)
        {
            active = true;
            pollTask = new TrackerPollTask(StringUtils.ref(this));
            requestStatus();
        }
    }

    @Override
    public final void stop()
    {
        if (active)
        {
            active = false;
            // Cancelling removes only a delayed poll that has not run yet; a job already on
            // jobQueue still calls back, and its HeadingCalculator ends the chain because active
            // is false.
            if (pollTask != null)
            {
                timer.cancel(pollTask);
                pollTask = null;
            }
        }
    }

    @Override
    public final Location getLocation()
    {
        return location;
    }

    @Override
    public final void setLocationListener(LocationListener callback)
    {
        listener = callback;
    }

    @Override
    public final void addWatcher(Metrics tracker)
    {
    }

    /**
     * The listener fires only when the value differs, e.g. a run of failures keeps state 4 and
     * calls stateChanged once.
     */
    final void setState(int currentState)
    {
        if (currentState != state)
        {
            state = currentState;
            if (listener != null)
            {
                listener.stateChanged(state);
            }
        }
    }

    /**
     * A new HeadingCalculator is bound per request, and the job is queued rather than run here, so
     * results arrive later through the listener callbacks.
     */
    protected final void requestStatus()
    {
        FlightStatusListener listener = new HeadingCalculator(StringUtils.ref(this));
        FlightStatusJob job = new FlightStatusJob(listener, endpoint);
        jobQueue.add(job);
    }

    final void schedulePoll()
    {
        // This is called only while active, and start creates pollTask at that same moment, so the
        // same task instance is reposted each cycle.
        timer.postDelayed(pollTask, 10000L);
    }

    Runnable pollTask;
    LocationListener listener;
    private Scheduler timer;
    private Roster jobQueue;
    private String endpoint;
    /**
     * The last accepted point, which HeadingCalculator uses as the origin when computing the next
     * heading.
     */
    Location location;
    boolean active;
    int state;

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public void addObserver(com.briroto.android.common.Observable a0) {  }
    public com.briroto.android.common.Copyable getState() { return null; }
    // briroto-gen end
}
