/*
 * Turns battery readings from a platform battery provider into a power flag (`pluggedIn`) that
 * decides whether the session may hold a wake lock and run a periodic watchdog timer. `start`
 * wires a `BatteryProvider` whose listener feeds `updateLevel`. `updateLevel` flips the flag at
 * the configured thresholds, notifies listeners and publishes a packed status through
 * `sendStatus`. `refresh` acquires or releases the wake lock and opens or closes the watchdog
 * timer from `isActive` and the session state. `stop` tears down the timer, listeners and
 * provider, so `start` must run before any call that uses `session` or `batteryProvider`.
 */
package com.briroto.android.core;

import android.content.Context;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.Session;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.BatteryListener;
import com.briroto.android.hal.BatteryProvider;
import com.briroto.android.hal.Lifecycle;
import com.briroto.android.hal.PeriodicTimer;
import com.briroto.android.hal.PowerSource;
import com.briroto.android.hal.StringUtils;

final class BatteryMonitor implements SendProcessor, BatteryListener
{
    private BrirotoSession session;

    private CommonSink listeners;
    private PowerSource batteryProvider;
    private Lifecycle watchdogTimer;
    /**
     * Threshold at or below which, on battery and not charging, `pluggedIn` turns false; 0 turns
     * that cut-off off entirely.
     */
    private int minLevel;
    private int maxLevel;
    /**
     * Level last sent by the drift check in `updateLevel`; -1 means no drift-based status has been
     * sent yet.
     */
    private int lastLevel;

    /**
     * Main power flag, starting true; `updateLevel` changes it and `isActive` and `sendStatus`
     * read it.
     */
    private boolean pluggedIn;
    private boolean discharging;
    /**
     * Holds the charging value from the previous `updateLevel` call, so a change in charging can
     * be detected.
     */
    private boolean lowPowerMode;
    /**
     * Set only in the constructor in the code shown; gates whether `refresh` acquires the wake
     * lock.
     */
    private boolean monitoring;

    public BatteryMonitor()
    {
        minLevel = 0;
        maxLevel = 100;
        lastLevel = -1;
        listeners = new CommonSink(StringUtils.literal("BatteryManager"));
        pluggedIn = true;
        discharging = false;
        lowPowerMode = false;
        monitoring = true;
    }

    @Override
    public final boolean isActive()
    {
        // `discharging` is only ever cleared in the code shown (constructor and when `pluggedIn`
        // turns true), so this follows `pluggedIn` unless it is set elsewhere.
        return pluggedIn || discharging;
    }

    @Override
    public final void refresh()
    {
        Ticketer state = session.getState();
        // Work is allowed only while active and while the session is paused or its state is busy.
        boolean ticketized = isActive() && (session.isPaused() || state.isBusy());
        if (ticketized)
        {
            if (monitoring)
            {
                batteryProvider.acquireWakeLock();
            }
            // The timer is created once and reused, so repeated calls with `ticketized` true do
            // not stack timers.
            if (null == watchdogTimer)
            {
                Logger2.log(1, "[BatteryManager.startWatchdogTimer]");
                WatchdogTask task = new WatchdogTask(session);
                Scheduler scheduler = session.getScheduler();
                watchdogTimer = new PeriodicTimer(task, scheduler);
                watchdogTimer.open();
            }
        }
        if (!ticketized)
        {
            // The release runs on every inactive refresh, whether or not a lock was taken.
            batteryProvider.releaseWakeLock();
            stopWatchdogTimer();
        }
    }

    @Override
    public final void updateLevel(int level, boolean charging, boolean battery)
    {
        // Ignored before `start` (no session) or when the provider reports a negative, unknown
        // level.
        if (null != session && level >= 0)
        {
            boolean minReached = level <= minLevel;
            boolean maxReached = level >= maxLevel;
            boolean newState = pluggedIn;
            // Any of these forces the flag on. With the default `minLevel` of 0 this branch always
            // runs, so `pluggedIn` can never turn false.
            if (maxReached || charging || !battery || minLevel == 0)
            {
                newState = true;
            }
            // Example with `minLevel` 15: level 10, not charging, battery present gives false; the
            // same level while charging stays true through the check above.
            if (minReached && !charging && battery && minLevel > 0)
            {
                newState = false;
            }
            // A state change resets nothing in `lastLevel`. Only the else branch updates it, e.g.
            // last 50: level 51 sends nothing, level 48 sends and stores 48.
            if (newState != pluggedIn)
            {
                pluggedIn = newState;
                if (pluggedIn)
                {
                    discharging = false;
                    // Turning power back on also resumes the session state that `refresh` checks
                    // through `isBusy`.
                    session.getState().resume();
                }
                session.release();
                Logger2.log(3, "[BatteryManager.updateStatus] Changed");
                // Listeners get event type 6, id 1 for every change in `pluggedIn`.
                dispatchEvent(session, 6, 1, null);
                sendStatus(null);
            }
            else if (lastLevel == -1 || Math.abs(level - lastLevel) >= 2)
            {
                lastLevel = level;
                sendStatus(null);
            }
            // A change in charging alone, without a state change, still releases the session.
            if (lowPowerMode != charging)
            {
                session.release();
            }
            lowPowerMode = charging;
        }
    }

    @Override
    public final void reportMemory()
    {
        // Does nothing before `start` or after `stop`, when `session` is null.
        if (null != session)
        {
            Document memory = new DataValue(2);
            memory.putString(StringUtils.literal("state"), StringUtils.literal("low"));
            memory.putString(StringUtils.literal("platform"), StringUtils.literal(session.isAppActive() ? "active" : "inactive"));
            MessageSender sender = session.getSender();
            sender.updateContact(StringUtils.literal("memory"), memory);
        }
    }

    @Override
    public final void start(BrirotoSession session)
    {
        this.session = session;
        // The session must be assigned first, because `updateLevel` below returns early while
        // `session` is null.
        Context context = this.session.getContext().getAndroidContext();
        batteryProvider = new BatteryProvider(context);
        // The listener is set before `register` so provider callbacks reach this object from the
        // first event.
        batteryProvider.setListener(StringUtils.toListener(this));
        batteryProvider.register();
        // Seeds the flags from the current reading instead of waiting for the first callback.
        updateLevel(
            batteryProvider.getBatteryLevel(),
            batteryProvider.isCharging(),
            batteryProvider.isBatteryPresent());
    }

    @Override
    public final void stop()
    {
        // The timer is closed first, while the session it was built with is still set.
        stopWatchdogTimer();
        listeners.clearListeners();
        batteryProvider.unregister();
        batteryProvider.setListener(null);
        batteryProvider = null;
        // After this, `sendStatus`, `refresh` and `getProvider` see null references until `start`
        // runs again.
        session = null;
    }

    @Override
    public final PowerSource getProvider()
    {
        return batteryProvider;
    }

    @Override
    public final BatteryListener getListener()
    {
        return StringUtils.toListener(this);
    }

    @Override
    public final void sendStatus(Ticket update)
    {
        boolean appActive = session.isAppActive();
        // Snapshots the fields into locals so the packed value below uses one consistent reading.
        boolean pluggedIn = (this.pluggedIn);
        boolean discharging = (this.discharging);
        boolean charging = batteryProvider.isCharging();
        int batteryLevel = batteryProvider.getBatteryLevel();
        // Bit 0: app active, bits 1-2: power state, bit 3: charging, bits 4 and up: battery level.
        int batteryState = (batteryLevel << 4) |
            ((charging ? 1 : 0) << 3) |
            ((pluggedIn ? 0 : discharging ? 1 : 2) << 1) |
            ((appActive ? 1 : 0) << 0);

        Document battery = new DataValue(2);
        battery.putLong(StringUtils.literal("state"), batteryState);
        MessageSender sender = session.getSender();
        sender.sendMessage(update, StringUtils.literal("battery"), battery);
    }

    @Override
    public final boolean addListener(BrirotoEvent listener)
    {
        return listeners.addListener(listener);
    }

    @Override
    public final boolean removeListener(BrirotoEvent listener)
    {
        return listeners.removeListener(listener);
    }

    @Override
    public final ItemList<BrirotoEvent> getListeners()
    {
        return listeners.listeners;
    }

    @Override
    public final void dispatchEvent(Session session, int eventType, int eventId, Object data)
    {
        // Passes this object as the event source, so listeners can tell which sink raised the
        // event.
        listeners.eventsOccurred(StringUtils.toListener(this), session, eventType, eventId, data);
    }

    @Override
    public final void dispatchEvent(long token, Object data)
    {
        // Stores `data` in the sink under `token`; no listener is called here.
        listeners.putValue(token, data);
    }

    private void stopWatchdogTimer()
    {
        // Safe to call repeatedly; clearing the field lets a later `refresh` open a fresh timer.
        if (null != watchdogTimer)
        {
            Logger2.log(1, "[BatteryManager.stopWatchdogTimer]");
            watchdogTimer.close();
            watchdogTimer = null;
        }
    }
}
