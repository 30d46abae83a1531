// Stands in for com.briroto.android.core.DeferredEvent, a class of the location-sharing SDK that the first commit lacks:
// an event that CommonSink could not deliver at once (off the session's thread, or during a dispatch). Posted to the
// session's handler, it hands the event to the source's listeners when it runs.
package com.briroto.android.core;

import com.briroto.android.api.EventContext;
import com.briroto.android.api.EventSource;
import com.briroto.android.common.ItemList;
import com.facebook.ads.internal.j.BrirotoEvent;

public class DeferredEvent implements Runnable {
    private final EventSource source;
    private final EventContext session;
    private final int type;
    private final int timestamp;
    private final Object extra;

    public DeferredEvent(EventSource source, EventContext session, int type, int timestamp, Object extra) {
        this.source = source;
        this.session = session;
        this.type = type;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    @Override
    public void run() {
        ItemList<BrirotoEvent> listeners = (source == null) ? null : source.getListeners();
        if (listeners == null) {
            return;
        }
        for (BrirotoEvent listener : com.briroto.android.hal.StringUtils.toList(listeners)) {
            try {
                listener.eventsOccurred(session, type, timestamp, extra);
            } catch (Exception e) {
                Logger.log(1, "[DeferredEvent.run] " + listener + ".eventsOccurred threw an exception");
            }
        }
    }
}
