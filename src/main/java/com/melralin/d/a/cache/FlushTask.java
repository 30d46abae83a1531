/*
 * A Runnable posted by ElementList.schedule that turns queued ids into one requestListElements
 * message. Each run clears the scheduled flag and folds the count of recent enqueues into
 * peakPending. Unless 20 batches are already outstanding, it drains ids from the tail of the
 * queue, registers them as a batch under a new cookie, marks them REQUESTED and sends the message.
 */
package com.melralin.d.a.cache;

import com.google.common.base.Preconditions;
import com.melralin.AppLog;
import com.melralin.messages.ProtocolMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FlushTask implements Runnable {
    final ElementList list;

    FlushTask(ElementList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        ElementList elements = list;
        // Cleared first, so any enqueue from here on posts a new run.
        elements.scheduled = false;
        // Example: 35 enqueues since the last run make peakPending 35 and the batch size 35; with
        // 5 enqueues and no larger earlier peak, the size is 20.
        if (elements.pendingAdds > elements.peakPending) {
            elements.peakPending = elements.pendingAdds;
        }
        elements.pendingAdds = 0;
        if (!elements.processing) {
            // Nothing is sent and nothing is re-posted here; the queue and peakPending are kept
            // until the next schedule call, such as the one ListSyncManager makes when a batch
            // completes.
            if (elements.batches.size() >= 20) {
                AppLog.logDebug("Already processing %d batches items requests. The request is not sent this time for list id %s.", 20, elements.key);
            } else {
                Preconditions.checkState(!elements.processing);
                elements.processing = true;
                int max = Math.max(20, elements.peakPending);
                elements.peakPending = 0;
                Set set = new HashSet<>();
                int i = 0;
                // Polled ids leave the queue even when rejected. An id is rejected when its entry
                // was collected, is not QUEUED, or already belongs to a batch. The loop stops
                // after max accepted ids, and the rest wait for a later run.
                while (i < max && !elements.queue.isEmpty()) {
                    String s = (String) elements.queue.pollLast();
                    ListEntry entry = (ListEntry) elements.entries.get(s);
                    if (entry != null && entry.state == MapDelegate.QUEUED && elements.findBatch(s) == null) {
                        set.add(s);
                        i++;
                    }
                }
                // No eligible id means no message and no batch.
                if (set.isEmpty()) {
                    elements.processing = false;
                } else {
                    // The batch is stored under a cookie so that the reply chunks can be matched to it.
                    String cookie = String.format("%s-%s", elements.cookiePrefix, UUID.randomUUID().toString());
                    elements.batches.put(cookie, set);
                    ProtocolMessage message = new ProtocolMessage("requestListElements", new JSONObject());
                    JSONArray array = new JSONArray();
                    // Only ids whose entry is still live are put into the request and moved to
                    // REQUESTED, yet the stored batch set keeps every id.
                    for (String s1 : (Set<String>) set) {
                        ListEntry entry = (ListEntry) elements.entries.get(s1);
                        if (entry != null) {
                            array.put(elements.definition.toJson(s1));
                            entry.setState(MapDelegate.REQUESTED);
                        }
                    }
                    // These JSONObject calls declare JSONException, so it is rethrown unchecked;
                    // putOpt leaves out the id when the key's value is null.
                    try {
                        message.body.put("elements", array);
                        message.body.put("cookie", cookie);
                        message.body.put("type", elements.key.type);
                        message.body.putOpt("id", elements.key.value);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    elements.sender.send(message);
                    elements.processing = false;
                }
            }
        }
    }
}
