/*
 * Caches list elements by id and batches the ids not yet fetched into requests sent over the
 * connection. getEntry gives an unknown id a placeholder entry, queues it, and posts a FlushTask
 * through schedule. That task groups queued ids into a batch keyed by a cookie. Replies come back
 * through updateElement and updateElements, which store the loaded items and report each entry to
 * the HistorySink. markRemoved moves known entries to the missing state. FlushTask and
 * ListSyncManager read and write the package-visible fields directly, and no locking is done here.
 */
package com.melralin.d.a.cache;

import com.google.common.base.Preconditions;
import com.melralin.chatlist.list.DescriptorKeys;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.Instances;
import com.melralin.util.TaskScheduler;
import com.melralin.util.TriState;
import com.google.common.collect.MapMaker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ElementList<T extends ListItem> {
    /**
     * Weak values drop an entry once nothing else holds its ListEntry, so a later getEntry for
     * that id builds and queues a new one.
     */
    public final Map<String, ListEntry<T>> entries = new MapMaker().weakValues().concurrencyLevel(1).makeMap();
    /**
     * Ids waiting for a request; FlushTask takes them from the tail, so the newest go out first,
     * and stale or duplicate ids are filtered there by state.
     */
    final LinkedList<String> queue = new LinkedList<>();
    /**
     * Cookie of each outstanding request mapped to the ids it asked for.
     */
    final HashMap<String, Set<String>> batches = new HashMap<>();
    /**
     * Set while flushTask is posted and not yet run, so repeated enqueues post it only once.
     */
    boolean scheduled;
    boolean processing;
    /**
     * Largest number of enqueues between flushes, kept until a batch is built; it raises that
     * batch's size above 20.
     */
    int peakPending;
    int pendingAdds;
    /**
     * Armed by a listElements reply carrying this list's cookie; consumed by the last listChunk.
     */
    boolean chunkPending;
    String chunkCookie;
    private Runnable flushTask = new FlushTask(this);
    final ListDescriptor definition;
    final ListKey key;
    final ProtocolConnection sender;
    final String cookiePrefix;
    final Class<T> elementType;
    private final HistorySink listener;
    private final TaskScheduler executor;

    public ElementList(ListDescriptor definition, ListKey key, ProtocolConnection sender, TaskScheduler executor, HistorySink listener, Class<T> elementType) {
        Preconditions.checkNotNull(definition);
        Preconditions.checkNotNull(sender);
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(key);
        this.elementType = elementType;
        this.definition = definition;
        this.key = key;
        this.sender = sender;
        // Every cookie this list sends starts with this random prefix, so ListSyncManager can
        // ignore listElements replies meant for other lists.
        cookiePrefix = UUID.randomUUID().toString();
        this.executor = executor;
        this.listener = listener;
    }

    final void schedule() {
        if (!scheduled) {
            scheduled = true;
            executor.post(flushTask);
        }
    }

    final void enqueue(String elementId) {
        pendingAdds++;
        queue.add(elementId);
        schedule();
    }

    /**
     * Builds a fresh item of elementType from the JSON and marks it YES. It then stores the item
     * under the item's own key: a new LOADED entry if none exists, otherwise it replaces the
     * element of the existing one. The entry goes to the listener in both cases, so repeated
     * updates report it again.
     */
    public final void updateElement(JSONObject object) {
        ListItem item = Instances.newInstance(elementType);
        item.fromJson(object);
        item.setState(TriState.YES);
        String id = item.getKey();
        ListEntry entry = entries.get(id);
        if (entry == null) {
            entry = new ListEntry(MapDelegate.LOADED, elementType, item);
            entries.put(id, entry);
        } else {
            // The state is written directly, which skips setState's copy-and-notify; setElement
            // below fires observers only if the new item differs.
            int state = MapDelegate.LOADED;
            if (state != entry.state) {
                entry.state = state;
            }
            entry.setElement(item);
        }
        listener.add(entry);
    }

    final void updateElements(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            updateElement(array.optJSONObject(i));
        }
    }

    /**
     * Linear scan over the outstanding batches that returns the set holding the id, or null.
     * FlushTask adds no batch once 20 exist, so at most 20 sets are scanned.
     */
    final Set<String> findBatch(String elementId) {
        for (Set<String> set : batches.values()) {
            if (set.contains(elementId)) {
                return set;
            }
        }
        return null;
    }

    /**
     * Keys are derived from each JSON element by DescriptorKeys.keyFrom. Unknown ids are ignored,
     * and a known entry becomes MISSING, which swaps its item for an empty NO item.
     */
    public final void markRemoved(JSONObject object) {
        JSONArray array = object.optJSONArray("elements");
        for (int i = 0; i < array.length(); i++) {
            String id = DescriptorKeys.keyFrom(array.optJSONObject(i), elementType);
            ListEntry entry = entries.get(id);
            if (entry != null) {
                entry.setState(MapDelegate.MISSING);
            }
        }
    }

    /**
     * An existing entry is returned unchanged. For a new id that is still in an outstanding batch,
     * a REQUESTED placeholder is made and not queued again, because the pending reply will fill
     * it. Any other new id is queued. In both cases the placeholder's item is MAYBE.
     */
    public final ListEntry<T> getEntry(String elementId) {
        ListEntry entry = entries.get(elementId);
        if (entry == null) {
            if (findBatch(elementId) != null) {
                entry = new ListEntry(MapDelegate.REQUESTED, elementType);
            } else {
                entry = new ListEntry(MapDelegate.QUEUED, elementType);
                enqueue(elementId);
            }
            entries.put(elementId, entry);
            listener.add(entry);
        }
        return entry;
    }
}
