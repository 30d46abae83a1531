package com.briroto.android.core;

/**
 * Holds waypoints and measures each against a source. A point fires to the subscriber once it has
 * stayed inside one accuracy tier long enough. After that it needs its deadline to pass or to
 * drift 500 past its closest distance.
 */
final class RetryQueue implements com.briroto.android.common.Relay
{
    /**
     * Starts with an empty queue and no source, subscriber or timer.
     */
    public RetryQueue(com.briroto.android.common.Scheduler scheduler)
    {
        // Save scheduler for later
        this.scheduler = scheduler;

        // Create list to hold pending items
        _pending = new com.briroto.android.hal.CopyableVector<com.briroto.android.common.Waypoint>();
    }

    @Override
    public final void addSubscriber(com.briroto.android.common.Subscriber subscriber)
    {
        // Remember listener
        _listener = subscriber;
    }

    /**
     * A null source is stored but skips measuring; later adds then queue without refresh.
     */
    @Override
    public final void addListener(com.briroto.android.common.Copyable source)
    {
        // Save off source and measure our items against it
        _source = source;
        if (null != _source) {
            refresh(_source);
        }
    }

    @Override
    public final void add(com.briroto.android.common.Waypoint pt)
    {
        // Add point
        _pending.addElement(pt);

        // Refresh
        if (null != _source) {
            refresh(_source);
        }

        // Start timer if we have items again
        if (_pending.size() > 0) {
            // startTimer does nothing while a poll task already exists, so repeated adds never
            // stack polls.
            startTimer();
        }
    }

    @Override
    public final void setItems(com.briroto.android.common.ItemList<com.briroto.android.common.Waypoint> points)
    {
        // Add all points
        int size = points.length();
        for (int ii = 0; ii < size; ++ii) {
            com.briroto.android.common.Waypoint pt = points.get(ii);
            _pending.addElement(pt);
        }

        // Refresh
        if (null != _source) {
            refresh(_source);
        }

        // Start timer if we have items again
        if (_pending.size() > 0) {
            startTimer();
        }
    }

    @Override
    public final void remove(com.briroto.android.common.Waypoint pt)
    {
        // Remove point
        _pending.removeElement(pt);

        // Check if we should stop timer
        if (_pending.size() == 0) {
            // The timer only runs while something is pending.
            stopTimer();
        }
    }

    @Override
    public final com.briroto.android.common.ItemList<com.briroto.android.common.Waypoint> getItems()
    {
        // Clear timer on retrieval
        stopTimer();

        // Grab pending items and create a fresh new queue
        com.briroto.android.hal.CopyableVector<com.briroto.android.common.Waypoint> ret = _pending;
        // The caller owns the returned list; points added afterwards go into the new vector and
        // are not part of it.
        _pending = new com.briroto.android.hal.CopyableVector<com.briroto.android.common.Waypoint>();

        // Return what we had obtained
        return ret;
    }

    /**
     * Every pending item is cast to LocationPoint2, so other Waypoint types cannot be queued here.
     */
    private boolean refresh(com.briroto.android.common.Copyable source)
    {
        // Grab the current time
        long now = System.currentTimeMillis();

        // Go through all items and determine their distance to the source. This makes
        // sure that what we check later is up to date with the source.
        int count = _pending.size();
        for (int ii = 0; ii < count; ++ii) {
            // Grab waypoint
            LocationPoint2 pt = (LocationPoint2)_pending.elementAt(ii);

            // Determine how far we are from this point
            pt.bestDistance = source.distanceTo(pt);

            // The extent of the source adds to our distance
            if (source.hasAccuracy()) {
                // Adding the extent makes the distance the far edge of the source, never closer
                // than its centre.
                pt.bestDistance += source.getAccuracy();
            }

            // Now determine which value to use
            if (pt.bestDistance < pt.bestAccuracy) {
                // This is a new best!
                pt.bestAccuracy = pt.bestDistance;

                // Determine if we should update the timeout
                long diff = (pt.timestamp - now);
                // The deadline only moves while the point is unreported or still more than 20 s
                // away, so a reported point close to firing is not pushed back.
                if ((diff > 20000L) || (false == pt.reported)) {
                    // Allow for the remaining distance at 1.25 per second, plus 20 seconds
                    long delay = 1000L * (long)(pt.bestAccuracy / 1.25);
                    // Example: bestAccuracy 250 gives 200 s, so the deadline is now + 220000 ms;
                    // the division truncates, so 251 also gives 200 s.
                    pt.timestamp = delay + now + 20000L;
                }
            }
        }

        // Process any timeouts we may have
        return processTimeouts(now);
    }

    /**
     * Uses the bestDistance left by the last refresh; timer polls do not re-measure. Returns true
     * if any point fired.
     */
    public final boolean processTimeouts(long now)
    {
        // Keep track of what we're about to start
        boolean active = false;
        com.briroto.android.hal.CopyableVector<com.briroto.android.common.Waypoint> items = null;
        int size = _pending.size();
        for (int ii = 0; ii < size; ++ii) {
            // Grab waypoint
            LocationPoint2 pt = (LocationPoint2)_pending.elementAt(ii);

            if (false == pt.reported) {
                // Check the eight tiers: from 1000 held for 5 minutes down to 50 at once
                for (int jj = 0; jj < 8; ++jj) {
                    // jj=0 needs 300000 ms within 1000; jj=3 needs 171428 ms within about 592.9;
                    // jj=7 works out to 0 ms within about 50, so it fires on the first poll in
                    // range.
                    long duration      = (long)(300000.0F - jj * 42857.145F);
                    float min_accuracy = 1000.0F - jj * 135.71428F;

                    // See if we're within this tier right now
                    if (pt.bestDistance <= min_accuracy) {
                        // Within this tier
                        if (0L == pt.slots[jj]) {
                            // Mark start of this time slot
                            pt.slots[jj] = now;
                        }

                        // See if we've exceeded time
                        long timeOut = (now - pt.slots[jj]);
                        // Time in a tier counts from the first poll inside it; any poll outside
                        // resets that slot to 0, so the stay must be unbroken.
                        if (timeOut >= duration) {
                            // This tier has been reached
                            pt.reported = true;
                            // Tiers run loosest to tightest, so the first one satisfied wins and
                            // tighter slots are left untouched on this pass.
                            break;
                        }
                    } else {
                        // Not within this tier
                        pt.slots[jj] = 0L;
                    }
                }
            }

            // If we've reached the end, go ahead and fire it.
            if (pt.reported) {
                // Check for a few things:
                // 1) Have we passed the deadline?
                // 2) Have we moved 500 beyond our closest distance?
                if ((pt.timestamp <= now) || (pt.bestDistance >= pt.bestAccuracy + 500.0F)) {
                    // Set dirty flag so we know to clean this one up later
                    pt.dirty = true;

                    // Create our list if need be
                    if (null == items) {
                        items = new com.briroto.android.hal.CopyableVector<com.briroto.android.common.Waypoint>();
                    }

                    // Keep track of what we need to clear and return
                    active = true;
                    // Fires once the deadline passes or the point has drifted 500 past its best,
                    // e.g. best 120 and current 620.
                    items.addElement(pt);
                }
            }
        }

        // If we have any items to clear, do so now
        if (null != items) {
            // The listener is called after the scan, so onAdded can change _pending without
            // disturbing the loop above.
            int count = items.size();
            for (int ii = 0; ii < count; ++ii) {
                // Grab item
                com.briroto.android.common.Waypoint pt = items.elementAt(ii);

                // Notify listener
                if (null != _listener) {
                    _listener.onAdded(pt);
                }
            }
        }

        return active;
    }

    /**
     * Only one poll task exists at a time; the first poll comes 5 s after start.
     */
    private void startTimer()
    {
        if (null == retryTask) {
            // Create it!
            retryTask = new RetryTask(com.briroto.android.hal.StringUtils.wrap(this));

            // Start polling
            scheduler.postDelayed(retryTask, 5000L);
        }
    }

    private void stopTimer()
    {
        if (null != retryTask) {
            // Stop timer
            scheduler.cancel(retryTask);
            // Clearing the field is what tells a running RetryTask not to re-post itself.
            retryTask = null;
        }
    }

    /**
     * Package-visible so RetryTask can re-post the poll.
     */
    com.briroto.android.common.Scheduler scheduler;  // Scheduler to handle our alarms
    Runnable retryTask;

    private com.briroto.android.common.Subscriber _listener;
    private com.briroto.android.common.Copyable _source;
    private com.briroto.android.hal.CopyableVector<com.briroto.android.common.Waypoint> _pending;  // Queue we will be turning over
}
