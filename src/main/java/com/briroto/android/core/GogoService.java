/*
 * Watches the flight status endpoint and, when a flight is reported, replaces the session's
 * location controller with a FlightLocationTracker. activate creates a WorkerPool job queue and a
 * FlightStatusWatcher. flightDetected stops the watcher, saves the previous controller, enabled
 * flag and session mode, installs the tracker with mode 3, and may start a ProviderTicketDetector
 * task. deactivate removes that task, restores what was saved, stops the watcher and the queue,
 * and clears the session. isActive reports whether a session is set.
 */
package com.briroto.android.core;

import com.briroto.android.api.LocationManager;
import com.briroto.android.common.Controller;
import com.briroto.android.common.Document;
import com.briroto.android.common.ObjectFactory;
import com.briroto.android.hal.StringUtils;

final class GogoService implements Publisher, HandoffListener
{
    public GogoService()
    {
        // These defaults are overwritten with the session's real values in flightDetected, and
        // deactivate restores them only when a controller was saved.
        sessionMode = 1;
        trackingEnabled = true;
        flightActive = false;
        handoffReady = false;

        // settings holds the SSID returned by getSsid and the endpoint handed to both the watcher
        // and the tracker.
        settings = ObjectFactory.createBundle(2);
        settings.putString(StringUtils.intern("wifi_ssid"),
                           StringUtils.intern("gogoinflight"));
        settings.putString(StringUtils.intern("inflight_endpoint"),
                           StringUtils.intern("http://airborne.gogoinflight.com/abp/service/statusTray.do"));
    }

    @Override
    public final boolean isActive()
    {
        return (null != this.session);
    }

    @Override
    public final String getName()
    {
        return StringUtils.intern("gogo");
    }

    @Override
    public final boolean isRequired()
    {
        return false;
    }

    @Override
    public final void start(BrirotoSession session)
    {
        Logger.log (1, "[GogoService.start]");

        // start only registers this service for events; the session and the job queue come later
        // through activate.
        session.getPeople().onEvent(StringUtils.ref(this));
    }

    @Override
    public final void stop()
    {
        Logger.log (1, "[GogoService.stop]");
        deactivate();
    }

    @Override
    public final void onSessionStart()
    {
    }

    @Override
    public final void onSessionStop()
    {
    }

    @Override
    public final void setActive(boolean started)
    {
        Logger.log (1, "[GogoService.setActive]");

        boolean hasWatcher = (null != this.statusWatcher);
        // setActive(false) does nothing; a true value starts a watcher only when none exists, and
        // startStatusWatcher reads session, so it needs activate to have run.
        if (started && !hasWatcher)
        {
            startStatusWatcher();
        }
    }

    @Override
    public final String getSsid()
    {
        return settings.getString(StringUtils.intern("wifi_ssid"));
    }

    @Override
    public final void activate(BrirotoSession brirotoSession)
    {
        boolean inactive = (null == session);
        // Activation runs only when no session is set, so repeated calls are ignored until
        // deactivate clears it.
        if (inactive)
        {
            Logger.log (1, "[GogoService.activate]");

            session = brirotoSession;
            inactive = (null == jobQueue);
            if (inactive)
            {
                Logger.log (1, "[GogoService.startWifiSession]");

                // The queue has to exist before startStatusWatcher, because the watcher captures
                // jobQueue when it starts.
                jobQueue = new WorkerPool(session.getScheduler());
                jobQueue.setState(1);

                startStatusWatcher();

                session.getPeople();
            }
        }
    }

    @Override
    public final void deactivate()
    {
        // The teardown below runs only while a session is attached, and it reverses flightDetected
        // before it stops the watcher and the queue.
        boolean inactive = (null != session);
        if (inactive)
        {
            Logger.log (1, "[GogoService.deactivate]");

            inactive = (null != jobQueue);
            if (inactive)
            {
                Logger.log (1, "[GogoService.stopWifiSession]");
                if (null != handoffSession)
                {
                    Logger.log (1, "[GogoService.stopHandoffSession]");

                    session.removeTask(handoffSession);
                    handoffSession.onStop();
                    handoffSession = null;
                }

                // controller is non-null only after flightDetected has installed the tracker; this
                // puts back the saved controller, enabled flag and mode, and clears the tracker
                // listener.
                if (null != controller)
                {
                    Logger.log (1, "[GogoService.stopProviderSession]");

                    LocationManager controllers = session.getLocationManager();
                    controllers.setEnabled(trackingEnabled);
                    controllers.setController(controller);
                    controller = null;

                    session.setMode(sessionMode);
                    session.getTracker().setListener((TrackerListener)null);
                    handoffReady = false;
                }

                stopStatusWatcher();
                // The watcher is detached before the queue is stopped, so no retry can queue a job
                // on a stopped queue.
                jobQueue.setState(JobStates.stopped());

                jobQueue = null;
            }

            session = null;
        }
    }

    @Override
    public final void flightDetected(String data, Document info, boolean active)
    {
        Logger.log (1, "[GogoService.flightDetected]");

        // data is the raw response body passed down from FlightStatusJob through the watcher.
        flightNumber = data;
        flightInfo = info;
        flightActive = active;
        // The first status ends watching; the second stop inside the branch then finds nothing to
        // stop.
        stopStatusWatcher();

        // The tracker is installed only once; later reports just re-dispatch and retry the
        // handoff.
        if (null == controller)
        {
            Logger.log (1, "[GogoService.startProviderSession]");

            stopStatusWatcher();

            Navigator controllers = session.getLocationManager();
            trackingEnabled = controllers.isEnabled();
            controller = controllers.getController();
            FlightLocationTracker tracker = new FlightLocationTracker(session.getScheduler(),
                                                                      jobQueue,
                                                                      settings.getString(StringUtils.intern("inflight_endpoint")));
            controllers.setController(tracker);
            sessionMode = session.getMode();
            session.setMode(3);
            session.getTracker().setListener(StringUtils.ref(this));
            // handoffReady is set before the check, which also needs flightInfo and flightActive;
            // the call at the end covers reports that arrive after the tracker already exists.
            handoffReady = true;
            startHandoffIfReady();
        }

        if (session.isStarted())
        {
            session.getTracker().dispatch(session, 12, 2, StringUtils.ref(this));
        }

        startHandoffIfReady();
    }

    private void startHandoffIfReady()
    {
        // The handoffSession null check keeps the two calls in flightDetected from creating a
        // second detector.
        if (isActive() && (null != flightInfo) && flightActive && handoffReady && (null == handoffSession))
        {
            Logger.log (1, "[GogoService.startHandoffSession]");
            handoffSession = new ProviderTicketDetector(session, flightInfo, StringUtils.intern("flight"), StringUtils.intern("gogo"));
            handoffSession.onStart();
            session.addTask(handoffSession);
        }
    }

    private void startStatusWatcher()
    {
        if (null == statusWatcher)
        {
            Logger.log (1, "[GogoService.startWatchingServer]");

            statusWatcher = new FlightStatusWatcher(settings.getString(StringUtils.intern("inflight_endpoint")));
            statusWatcher.start(StringUtils.ref(this), session.getScheduler(), jobQueue);
        }
    }

    /**
     * The pending retry is cancelled, and listener, timer and jobQueue are nulled, so a job still
     * running calls back into a watcher that neither forwards nor retries.
     */
    private void stopStatusWatcher()
    {
        if (statusWatcher != null)
        {
            Logger.log (1, "[GogoService.stopWatchingServer]");

            FlightStatusWatcher watcher = statusWatcher;
            if (watcher.retryTask != null)
            {
                watcher.timer.cancel(watcher.retryTask);
                watcher.retryTask = null;
            }
            watcher.listener = null;
            watcher.timer = null;
            watcher.jobQueue = null;
            statusWatcher = null;
        }
    }

    private Document settings;

    private int sessionMode;
    private boolean trackingEnabled;
    private boolean flightActive;
    private Controller controller;

    private String flightNumber;
    private Document flightInfo;

    private BrirotoSession session;
    private Roster jobQueue;

    private boolean handoffReady;

    private FlightStatusWatcher statusWatcher;
    private TaskListener handoffSession;

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    // Publisher's and TrackerSettings' names for flightDetected, start and setActive.
    public void disableAll() {  }
    public void enableAll() {  }
    public void execute() {  }
    public String getUrl() { return null; }
    public void publish(String a0, com.briroto.android.common.Document a1, boolean a2) { flightDetected(a0, a1, a2); }
    public void reset() {  }
    public void setListener(com.briroto.android.core.BrirotoSession a0) { start(a0); }
    public void setSession(com.briroto.android.core.BrirotoSession a0) {  }
    public void setVerbose(boolean a0) { setActive(a0); }
    // briroto-gen end
}
