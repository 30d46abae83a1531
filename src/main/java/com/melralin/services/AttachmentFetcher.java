package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.messages.Listener;
import com.melralin.util.ObservableValue;

import java.util.UUID;

import org.json.JSONArray;

/**
 * This requests the attachment list once, tags the request with a cookie, and exposes the result
 * through items. AttachmentResponseListener handles the reply.
 */
public class AttachmentFetcher
{

    public boolean fetching, ready;
    public final ObservableValue<JSONArray> items;
    String cookie;
    public int attempts;

    public AttachmentFetcher() {
        items = new ObservableValue<JSONArray>(new JSONArray());
        listener = new AttachmentResponseListener(this);
    }

    /**
     * If data is stale/has not being fetch, it will call fetch and then check with the callback to see if data
     * is fetch.
     * <p></p>
     * If data has being fetch, indicated by {@code ready}. The fetcher will
     * return the stored cache json array
     * @return get the fetch items or from cache.
     * @throws com.melralin.async.ObservableException
     */
    public final ObservableValue<JSONArray> getAttachmentItems()
            throws ObservableException {
        if (ready) {
            BbmLog.logWarning("attachmentItems is ready", AttachmentFetcher.class);
            return items;
        }
        else if (!fetching) {
            // A fresh cookie per request lets the listener ignore replies to other requests.
            cookie = UUID.randomUUID().toString();
            Alaskaki.getMessageStore().addListener(listener);
            Alaskaki.getAdsModel().sendAttachmentsUpdate(cookie);
            fetching = true;
        }
        return items;
    }

    final Listener listener;
}
