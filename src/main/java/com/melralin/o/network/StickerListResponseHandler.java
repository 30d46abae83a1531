/*
 * Parses a sticker list response into SplatItem entries found under the "virtualGoods" key and
 * delivers them to a StickerListCallback. A null payload, a JSON error or a loader error each
 * deliver an empty list, and a null or empty parse result is replaced by an empty list, so the
 * callback never receives null. For a non-empty result it also logs the X-BBM-Goods-Refresh header
 * as a long, without acting on it.
 */
package com.melralin.o.network;

import com.melralin.BbmLog;
import com.melralin.services.ServiceUtils;
import com.melralin.o.model.SplatItem;
import com.melralin.util.IoUtils;
import com.melralin.util.LoadCallback;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class StickerListResponseHandler implements LoadCallback {
    final StickerListCallback callback;

    StickerListResponseHandler(StickerListCallback stickerListCallback) {
        this.callback = stickerListCallback;
    }

    @Override
    public final void onSuccess(byte[] payload, Map<String, List<String>> headers) {
        if (payload == null) {
            if (this.callback != null) {
                this.callback.onListReceived(new ArrayList<SplatItem>());
                return;
            }
            return;
        }
        ByteArrayInputStream buffer = new ByteArrayInputStream(payload);
        String output = IoUtils.readString(buffer);
        List<SplatItem> stickerList = null;
        if (output != null) {
            try {
                // The whole response body is logged before it is parsed.
                BbmLog.logLifecycle(output, StickerListFetcher.class);
                stickerList = ServiceUtils.parseServiceEntries("virtualGoods", new JSONObject(output));
            } catch (JSONException je) {
                // On a parse error the callback gets an empty list and the method returns at once,
                // skipping the header check below.
                BbmLog.logError(je, StickerListFetcher.TAG + " Could not parse apps", new Object[0]);
                if (this.callback != null) {
                    this.callback.onListReceived(new ArrayList<SplatItem>());
                    return;
                }
                return;
            }
        }
        IoUtils.closeQuietly(buffer);
        // size() <= 0 can only match 0 here, so this branch covers the null-or-empty case.
        if (stickerList == null || stickerList.size() <= 0) {
            stickerList = new ArrayList<>();
        } else {
            // headers is read only for a non-empty result, so it must be non-null then. A value
            // such as "3600" logs 3600, while a value that is not a long logs the
            // NumberFormatException and is otherwise ignored.
            List<String> refreshHeaders = headers.get("X-BBM-Goods-Refresh");
            if (refreshHeaders != null && refreshHeaders.size() > 0) {
                try {
                    BbmLog.logDebug("APPS: X-BBM-Goods-Refresh: " + Long.valueOf(refreshHeaders.get(0)).longValue());
                } catch (NumberFormatException e) {
                    BbmLog.logError("long parse error: " + e, new Object[0]);
                }
            } else {
                BbmLog.logDebug("APPS: X-BBM-Goods-Refresh header not found");
            }
        }
        if (this.callback != null) {
            this.callback.onListReceived(stickerList);
        }
    }

    @Override
    public final void onError(Exception exception) {
        if (this.callback != null) {
            // Every loader error, whatever its type, is reported as an empty list, the same as no
            // results.
            this.callback.onListReceived(new ArrayList<SplatItem>());
        }
    }
}
