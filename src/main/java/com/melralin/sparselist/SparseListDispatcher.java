/*
 * Routes incoming protocol messages to the SparseList registered under the ListKey that
 * keyResolver derives from each message. sparseElements, sparseChunk and sparseChange messages map
 * to applyMetadata, loadChunk and applyChanges; other keys, and messages for keys with no
 * registered list, are ignored. On disconnect each registered list discards its partial reply and
 * has its items cleared.
 */
package com.melralin.sparselist;

import com.melralin.chatlist.list.DescriptorRegistry;
import com.melralin.chatlist.list.ListKey;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.messages.ProtocolConnection;
import com.melralin.util.TaskScheduler;
import com.google.common.collect.MapMaker;

import java.util.Map;

import org.json.JSONObject;

public final class SparseListDispatcher implements Listener {
    public final DescriptorRegistry keyResolver;
    @SuppressWarnings("rawtypes")
    public final Map<ListKey, SparseList> sparseLists = new MapMaker().weakValues().concurrencyLevel(1).makeMap();
    public final ProtocolConnection transport;
    private final TaskScheduler handler;


    public SparseListDispatcher(ProtocolConnection transport, DescriptorRegistry keyResolver, TaskScheduler handler) {
        this.keyResolver = keyResolver;
        this.transport = transport;
        this.handler = handler;
        // Registration happens in the constructor, so messages can arrive before the map holds any
        // list; onMessage drops those.
        transport.addListener(this);
    }

    @Override
    public void onMessage(final ProtocolMessage message) {
        SparseList slist = sparseLists.get(keyResolver.keyFor(message));
        if (slist != null) {
            final String key = message.key;
            final JSONObject body = message.body;
            if (key.equals("sparseChange")) {
                slist.applyChanges(body);
            } else if (key.equals("sparseChunk")) {
                slist.loadChunk(body);
            } else if (key.equals("sparseElements")) {
                slist.applyMetadata(body);
            }
        }
    }

    @Override
    public void onDisconnected() {
        for (ListKey l : sparseLists.keySet()) {
            SparseList list = sparseLists.get(l);
            // reset runs first and marks the list loading, so the following refresh(true) clears
            // its items without sending a request.
            list.reset();
            list.refresh(true);
        }
    }
}
