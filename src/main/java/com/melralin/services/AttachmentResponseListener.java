/*
 * Finishes the attachment fetch that AttachmentFetcher.getAttachmentItems starts. A reply is
 * handled only if it carries the fetcher's latest cookie. On failure it retries, up to a limit. On
 * success it loads the JSON file named in the reply into the fetcher's observable items. It reads
 * and writes the fetcher's fetching, ready and attempts fields, and removes the fetcher's listener
 * from the ads model connection when a reply is handled.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;
import com.melralin.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AttachmentResponseListener implements Listener {

    final AttachmentFetcher fetcher;

    AttachmentResponseListener(AttachmentFetcher attachment) {
        fetcher = attachment;
    }
    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onMessage(ProtocolMessage message) {
        try {
            // getAttachmentItems makes a new cookie for each request it sends, so replies to older
            // requests are ignored here.
            if (("virtualGoodsContent".equals(message.key))
                    && (fetcher.cookie.equals(message.body.get("cookie"))))
            {
                fetcher.fetching = false;
                BbmLog.logWarning("getting attachmentItems response", AttachmentFetcher.class);
                final JSONObject body = message.body;
                if ("Attachments".equals(body.get("type")))
                {
                    String path = body.getString("path");
                    String result = body.getString("result");
                    if (result.equals("Failure")) {
                        BbmLog.logError("attachmentItems result failed", AttachmentFetcher.class);
                        // With attempts starting at 0, re-fetches run while attempts is 0 through
                        // 9, so there are at most ten retries before only the error is logged.
                        if (fetcher.attempts < 10) {
                            fetcher.fetching = false;
                            // Each retry sends a new request with a new cookie. That works only
                            // because fetching was cleared just above.
                            fetcher.getAttachmentItems();
                            fetcher.attempts ++;
                        } else {
                            BbmLog.logError("attachmentItems reFetch reach the MAXIMUM_VG_ATTEMPT_TIMES", AttachmentFetcher.class);
                        }
                        fetcher.ready = false;
                        Alaskaki.getAdsModel().connection.removeListener(fetcher.listener);
                    } else {
                        // Set before the file is read, so a file without virtualGoods still counts
                        // as fetched, and later calls return the cached array without a new
                        // request.
                        fetcher.ready = true;
                        JSONObject obj = FileUtils.readJsonFile(path);
                        if (obj != null && obj.has("virtualGoods")) {
                            fetcher.items.setValue(obj.optJSONArray("virtualGoods"));
                            BbmLog.logDebug("fetching attachmentItems success with size %d", fetcher.items.get2().length(), AttachmentFetcher.class);
                        } else {
                            // Observers are notified even though items keep their previous value.
                            fetcher.items.listeners.fire();
                            BbmLog.logError("fetching attachmentItems success but with empty attachment source", AttachmentFetcher.class);
                        }
                        // unregister the listener
                        Alaskaki.getAdsModel().connection.removeListener(fetcher.listener);
                    }
                }
            }
        } catch (JSONException e) {
            Alaskaki.getAdsModel().connection.removeListener(fetcher.listener);
            BbmLog.logError(e);
            // In case of an exception return an empty list and mark as ready
            BbmLog.logDebug("Error trying to parse virtualGoodsContent, returning empty list and marking data ready");
            // Marking ready stops getAttachmentItems from sending another request after a
            // malformed reply.
            fetcher.ready = true;
            fetcher.items.listeners.fire();
        }
    }
}
