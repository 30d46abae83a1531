/*
 * Keeps the listener list for one event source and delivers events to it. eventsOccurred returns
 * at once when there are no listeners. It posts the event to the session's handler when that
 * handler is not busy or when a dispatch is already running; otherwise it calls dispatchEvents.
 * While dispatching is true, addListener, removeListener and clearListeners queue PendingAction
 * records instead of changing the list, and dispatchEvents applies those records after its loop.
 */
package com.briroto.android.core;

import com.briroto.android.api.EventContext;
import com.briroto.android.api.EventSource;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.hal.ValueMap;

public final class CommonSink
    implements Marker
{
    //	Constructor(s)
    public CommonSink(String owner) {
        //	Initialize basic values.
        this.owner = owner;
        // Listeners are kept in registration order, and dispatchEvents notifies them in that
        // order.
        this.listeners = new CopyableVector<BrirotoEvent>();
        this.dispatching = false;
        // Holds adds and removes requested while the list is being walked, applied in arrival
        // order once the walk ends.
        this.pending = new CopyableVector<PendingAction>();
        this.values = new ValueMap<Long, Object>();
    }

    /**
     * Adds the listener unless an equal one is already registered and returns true only when it
     * added. hashCode is compared first, and equals runs only on a hash match.
     */
    private boolean containsListener(BrirotoEvent listener) {
        int hash = listener.hashCode();
        int count = listeners.size();
        for (int i = 0; i < count; ++i) {
            BrirotoEvent l = listeners.elementAt(i);
            if (l.hashCode() == hash) {
                if (l.equals(listener)) {
                    //	Trying to add the same listener which has already been subscribed.
                    Logger.log(4,
                            "[CommonSink.addListenerCore] " + "Trying to subscribe the same " + "listener " + listener.toString() + " on " + owner
                    );
                    // The list is left unchanged, so repeated adds of the same listener register
                    // it once.
                    return false;
                }
            }
        }
        listeners.addElement(listener);
        return true;
    }

    /**
     * Returns false for null. While dispatching it returns true even for a listener that is
     * already registered, because the duplicate check only runs when the queued add is applied.
     */
    public final boolean addListener(BrirotoEvent listener) {
        if (listener == null) {
            return false;
        }

        //	Check dispatching here.
        if (dispatching) {
            PendingAction action = new PendingAction(listener, 1);
            pending.addElement(action);
            return true;
        }

        return containsListener(listener);
    }

    /**
     * While dispatching this returns true even if the listener was never registered; otherwise it
     * returns removeElement's result.
     */
    public final boolean removeListener(BrirotoEvent listener) {
        if (listener == null) {
            return false;
        }

        //	Check dispatching here.
        if (dispatching) {
            PendingAction action = new PendingAction(listener, 2);
            pending.addElement(action);
            return true;
        }

        return listeners.removeElement(listener);
    }

    /**
     * During a dispatch, a removal is queued for each listener registered right now; an add queued
     * earlier in the same dispatch is not in the list yet, so it survives the clear.
     */
    public final boolean clearListeners() {
        if (dispatching) {
            int count = listeners.size();
            for (int i = 0; i < count; ++i) {
                BrirotoEvent l = listeners.elementAt(i);
                PendingAction action = new PendingAction(l, 2);
                pending.addElement(action);
            }
        } else {
            listeners.removeAllElements();
        }

        return true;
    }

    public final void eventsOccurred(EventSource source, EventContext session, int type, int timestamp, Object extra) {
        //	Verify that listeners exist.
        if (0 == listeners.size()) {
            return;
        }

        //	Dispatch event on main thread?
        if (! session.getHandler().isBusy()) {
            //	Forward to main thread.
            Logger.log(1,
                    "[CommonSink.eventsOccurred] Listener fired event on background " + StringUtils.intToString(type)
            );
            // When the handler reports not busy, all the arguments are wrapped in a DeferredEvent
            // and handed to the handler instead of reaching listeners from this call.
            DeferredEvent event = new DeferredEvent(source, session, type, timestamp, extra);
            session.getHandler().post(event);
            return;
        }

        //	Check if we are already dispatching.
        if (dispatching) {
            Logger.log(1,
                    "[CommonSink.eventsOccurred] Reentrant event was detected on " + owner + " listener: " + StringUtils.intToString(type) + " events: " + StringUtils.intToString(timestamp)
            );
            // A nested event is handed to the handler instead of dispatched here, so this method
            // does not start a second loop over listeners while one is running.
            DeferredEvent event = new DeferredEvent(source, session, type, timestamp, extra);
            session.getHandler().post(event);
            return;
        }

        //	Dispatch events.
        dispatchEvents(session, type, timestamp, extra);
    }

    /**
     * Callers must pass a session that exposes a handler, since eventsOccurred reaches it before
     * any check.
     */
    public final void dispatchEvents(EventContext session, int type, int timestamp, Object extra) {
        //	Start dispatching.
        dispatching = true;
        int i, count;

        //	Iterate through the listeners and notify.
        count = listeners.size();
        // count is read once before the loop.
        for (i = 0; i < count; ++i) {
            BrirotoEvent l = listeners.elementAt(i);
            // A listener that throws is logged and skipped, so the remaining listeners are still
            // notified and dispatching is still reset afterwards.
            try {
                l.eventsOccurred(session, type, timestamp, extra);
            } catch (Exception e) {
                Logger.log(1,
                        "[CommonSink.eventsOccurred] " + l.toString() + ".eventsOccurred trown an exception"
                );
            }
        }

        //	Done with dispatching.
        dispatching = false;

        //	Process pending actions (1 adds, 2 removes).
        count = pending.size();
        // dispatching is already false here, so containsListener adds directly. Actions run in
        // queue order: adding A and then removing A during one dispatch leaves A unregistered,
        // whether or not it was registered before.
        for (i = 0; i < count; ++i) {
            final PendingAction action = pending.elementAt(i);
            if (1 == action.eventType) {
                containsListener(action.listener);
            } else if (2 == action.eventType) {
                listeners.removeElement(action.listener);
            }
        }
        // Emptying the queue ensures each action is applied exactly once.
        pending.removeAllElements();
    }

    public final void putValue(long key, Object value) {
        values.put(key, value);
    }

    /**
     * Loops over the list returned by copy(), with its count taken once, while removeListener
     * changes the source's own list.
     */
    public static void notifyAll(EventSource base) {
        //	Hand each listener from a copy of the source's list back to the source.
        ItemList<BrirotoEvent> listeners = base.getListeners().copy();
        int count = listeners.count();
        for (int i = 0; i < count; ++i) {
            base.removeListener(listeners.get(i));
        }
    }

    //	Member data.
    private String owner;
    /**
     * Package-private, unlike the other fields.
     */
    com.briroto.android.hal.CopyableVector<com.facebook.ads.internal.j.BrirotoEvent> listeners;
    /**
     * True only between the start and end of the listener loop in dispatchEvents; it gates
     * queueing in the add, remove and clear methods.
     */
    private boolean dispatching;
    private com.briroto.android.hal.CopyableVector<PendingAction> pending;
    private com.briroto.android.hal.ValueMap<Long, Object> values;

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public void scheduleTask(long a0, Object a1) {  }
    // briroto-gen end
}
