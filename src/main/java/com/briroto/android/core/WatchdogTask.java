/*
 * Timer job that, while the session is running, checks data-store timeouts against the session's
 * timeout state, updates the navigator's visibility and asks the share controller to refresh.
 */
package com.briroto.android.core;

final class WatchdogTask implements Runnable
{
    private BrirotoSession session;
    private Navigator tracker;
    private DataStore dataStore;

    public WatchdogTask(BrirotoSession session)
    {
        this.session = session;
        // The casts run once at construction, so the session's navigator and data store must be
        // these concrete types.
        tracker = (Navigator)this.session.getNavigator();
        dataStore = (DataStore)this.session.getDataStore();
    }

    @Override
    public final void run()
    {
        if (session.isRunning())
        {
            TimeoutState timeouts = session.getTimeoutState();
            dataStore.checkTimeouts(timeouts);

            boolean visible = session.isPaused();
            // The session's paused flag is passed directly as the visibility value.
            tracker.setVisible(visible);

            SendProcessor processor = (SendProcessor)session.getShareController();
            // `refresh` may close the timer that scheduled this task.
            processor.refresh();
        }
    }
}
