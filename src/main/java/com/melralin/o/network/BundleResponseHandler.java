/*
 * Turns a loader's byte response into a StoreContent for a BundleCallback. A null payload reports
 * code 0, and text that is missing or fails to parse reports code 1. Otherwise the parsed content
 * goes to onSuccess. Loader errors map FileNotFoundException to 1 and everything else to 0, and a
 * null callback silences all outcomes.
 */
package com.melralin.o.network;

import com.melralin.BbmLog;
import com.melralin.o.model.StoreContent;
import com.melralin.util.IoUtils;
import com.melralin.util.LoadCallback;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class BundleResponseHandler implements LoadCallback {
    final BundleCallback callback;

    BundleResponseHandler(BundleCallback bundleCallback) {
        this.callback = bundleCallback;
    }

    @Override
    public final void onSuccess(byte[] payload, Map<String, List<String>> headers) {
        if (payload == null) {
            if (this.callback != null) {
                this.callback.onError(0);
                return;
            }
            return;
        }
        ByteArrayInputStream buffer = new ByteArrayInputStream(payload);
        String content = IoUtils.readString(buffer);
        StoreContent storeContent = null;
        if (content != null) {
            try {
                storeContent = new StoreContent().parse(new JSONObject(content));
            } catch (JSONException e) {
                BbmLog.logError(e);
            }
        }
        // storeContent stays null when readString returns null, when JSON parsing throws, or when
        // parse itself returns null, and all three cases end in onError(1).
        if (storeContent == null && this.callback != null) {
            this.callback.onError(1);
        } else if (this.callback != null) {
            this.callback.onSuccess(storeContent);
        }
        IoUtils.closeQuietly(buffer);
    }

    @Override
    public final void onError(Exception e) {
        if (this.callback != null) {
            // A FileNotFoundException gets the same code as an unparsable body; any other
            // exception gets the code used for a null payload.
            if (e instanceof FileNotFoundException) {
                this.callback.onError(1);
            } else {
                this.callback.onError(0);
            }
        }
    }
}
