/*
 * Keeps one ElementList per ListKey, created lazily when the registry has a descriptor for the
 * key's type, and listens on the connection from construction on. onMessage finds the list for a
 * message's key and dispatches on the message name. The request cycle runs like this: FlushTask
 * sends a request with a cookie, and a listElements reply carrying this list's prefix arms chunk
 * handling. listChunk messages then load items, and the last one closes the batch, marking ids
 * still unresolved as missing and scheduling the next flush. On disconnect every known id is
 * queued again for refetch.
 */
package com.melralin.d.a.cache;

import android.text.TextUtils;

import com.melralin.AppLog;
import com.melralin.chatlist.list.DescriptorKeys;
import com.melralin.chatlist.list.DescriptorRegistry;
import com.melralin.chatlist.list.HistorySink;
import com.melralin.chatlist.list.ListDescriptor;
import com.melralin.chatlist.list.ListItem;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.TaskScheduler;
import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListSyncManager implements Listener {
    private final HistorySink listener;
    private final Map<ListKey, ElementList> lists = new HashMap<>();
    private final ProtocolConnection connection;
    private final DescriptorRegistry keyResolver;
    private final TaskScheduler executor;

    public ListSyncManager(ProtocolConnection connection, DescriptorRegistry keyResolver, TaskScheduler executor, HistorySink listener) {
        this.keyResolver = keyResolver;
        this.connection = connection;
        this.executor = executor;
        connection.addListener(this);
        this.listener = listener;
    }

    /**
     * The list is cached by key alone, so a later call with a different elementType still gets the
     * list created first.
     */
    public final <T extends ListItem> Optional<ElementList<T>> getList(ListKey key, Class<T> elementType) {
        ElementList list = lists.get(key);
        if (list == null) {
            ListDescriptor definition = keyResolver.getDescriptor(key.type);
            if (definition == null) {
                // Nothing is cached on failure, so a later call looks the descriptor up again.
                return Optional.absent();
            }
            list = new ElementList<>(definition, key, connection, executor, listener, elementType);
            lists.put(key, list);
        }
        return Optional.of(list);
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        // Messages whose key maps to no created list are dropped.
        ElementList list = lists.get(keyResolver.keyFor(message));
        if (list != null) {
            String type = message.key;
            JSONObject body = message.body;
            if (type.equals("listAdd")) {
                list.updateElements(body.optJSONArray("elements"));
            } else if (type.equals("listChange")) {
                JSONArray array = body.optJSONArray("elements");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String id = DescriptorKeys.keyFrom(object, list.elementType);
                    ListEntry entry = (ListEntry) list.entries.get(id);
                    if (entry != null && entry.isAvailable()) {
                        ListItem item = entry.getElement().copy();
                        item.fromJson(object);
                        entry.setElement(item);
                    }
                }
            } else if (type.equals("listChunk")) {
                list.updateElements(body.optJSONArray("elements"));
                // A batch closes only on a last chunk after an armed listElements. Example:
                // FlushTask sends cookie P-X, the listElements reply with P-X arms it, the chunks
                // load their items as LOADED, and on the last chunk any id of that batch still
                // REQUESTED was absent from the reply.
                if (body.optBoolean("last", false) && list.chunkPending && !TextUtils.isEmpty(list.chunkCookie)) {
                    list.chunkPending = false;
                    String cookie = list.chunkCookie;
                    Set set = (Set) list.batches.get(cookie);
                    if (set == null) {
                        AppLog.logDebug("The batch of requests associated with the cookie %s was already removed", cookie);
                    } else {
                        for (String id : (Set<String>) set) {
                            ListEntry entry = (ListEntry) list.entries.get(id);
                            if (entry != null) {
                                // LOADED entries are left alone. REQUESTED ones become MISSING,
                                // and QUEUED ones are logged and set MISSING, while MISSING ones
                                // are only logged.
                                if (entry.state != MapDelegate.QUEUED && entry.state != MapDelegate.MISSING) {
                                    if (entry.state == MapDelegate.REQUESTED) {
                                        AppLog.logError("Requested item does not exist, id: " + id, new Object[0]);
                                        entry.setState(MapDelegate.MISSING);
                                    }
                                } else {
                                    AppLog.logError("Something bad happened here", new Object[0]);
                                    entry.setState(MapDelegate.MISSING);
                                }
                            }
                        }
                        // Dropping the batch lets its ids pass findBatch again, and schedule
                        // starts a flush that the 20-batch limit may have held back.
                        set.clear();
                        list.schedule();
                        list.batches.remove(cookie);
                    }
                }
            } else if (type.equals("listElements")) {
                // A reply without a cookie gives an empty string, which fails the prefix check.
                // chunkCookie is overwritten, so only the most recently armed batch is closed.
                String cookie = body.optString("cookie");
                if (cookie.startsWith(list.cookiePrefix)) {
                    list.chunkPending = true;
                    list.chunkCookie = cookie;
                }
            } else if (type.equals("listRemove")) {
                list.markRemoved(body);
            }
        }
    }

    /**
     * Every id in an outstanding batch and every live entry, loaded ones included, is set QUEUED
     * (its item copied as MAYBE) and enqueued again. An id can therefore be queued twice; the
     * batch set keeps it once. Clearing chunkPending stops a late last chunk from closing a batch,
     * and clearing batches makes findBatch find nothing.
     */
    @Override
    public final void onDisconnected() {
        for (ListKey key : lists.keySet()) {
            ElementList list = lists.get(key);
            list.chunkPending = false;
            for (Set<String> set : (Iterable<Set<String>>) list.batches.values()) {
                for (String id : set) {
                    ListEntry entry = (ListEntry) list.entries.get(id);
                    if (entry != null) {
                        entry.setState(MapDelegate.QUEUED);
                        list.enqueue(id);
                    }
                }
                set.clear();
            }
            list.batches.clear();
            for (String id : (Iterable<String>) list.entries.keySet()) {
                ListEntry entry = (ListEntry) list.entries.get(id);
                if (entry != null) {
                    entry.setState(MapDelegate.QUEUED);
                    list.enqueue(id);
                }
            }
            list.schedule();
        }
    }
}
