/*
 * Polls the flight status endpoint until one status arrives and forwards it to a Publisher. start
 * stores its collaborators and queues the first job. Each failure posts retryTask, which calls
 * fetchStatus again 10 seconds later. A success forwards the status to flightDetected and
 * schedules nothing more. The owner stops the watcher by nulling its fields, which turns
 * fetchStatus, onStatusUpdate and onFailure into no-ops.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Location;
import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.StringUtils;

final class FlightStatusWatcher implements FlightStatusListener
{
    public FlightStatusWatcher(String url)
    {
        this.endpoint = url;
    }

    public final void start(Publisher listener, Scheduler timer, Roster jobQueue)
    {
        this.listener = listener;
        this.timer = timer;
        this.jobQueue = jobQueue;
        retryTask = new FlightStatusWatcherTask(StringUtils.ref(this));
        fetchStatus();
    }

    protected final void fetchStatus()
    {
        // jobQueue is null once the owner has detached this watcher, so a late retry queues
        // nothing.
        if (jobQueue != null)
        {
            FlightStatusListener listener = StringUtils.ref(this);
            FlightStatusJob job = new FlightStatusJob(listener, endpoint);
            jobQueue.add(job);
        }
    }

    @Override
    public final void onLocationUpdate(Location data)
    {
        // no action
    }

    @Override
    public final void onStatusUpdate(String data, Document responseData, boolean serviceActive)
    {
        if (listener != null)
        {
            // No further poll is scheduled after a status arrives; listener is null after
            // detaching, so a job still in flight is dropped.
            listener.flightDetected(data, responseData, serviceActive);
        }
    }

    @Override
    public final void onFailure()
    {
        if ((timer != null) && (retryTask != null))
        {
            timer.postDelayed(retryTask, 10000L);
        }
    }

    private String endpoint;
    Scheduler timer;
    Roster jobQueue;
    Runnable retryTask;
    Publisher listener;
}
