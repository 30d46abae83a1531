/*
 * Builds the bundle URL from StickerUrls.getUrl(1), the bundle id as a path segment and the device
 * query parameters. It then queues the URL on the loader with a BundleResponseHandler, which
 * forwards the result to the callback. A malformed URL reports error code 1 at once.
 */
package com.melralin.o.network;

import android.net.Uri;

import com.melralin.BbmLog;
import com.melralin.services.ServiceUtils;
import com.melralin.o.cache.StickerUrls;
import com.melralin.util.QueuedUrlLoader;

import java.net.MalformedURLException;
import java.net.URL;

public final class BundleFetcher {
    public static void fetchBundle(QueuedUrlLoader client, String bundleId, final BundleCallback callback) {
        URL fetchUrl;
        try {
            Uri.Builder uriBuilder = Uri.parse(StickerUrls.getUrl(1)).buildUpon();
            uriBuilder.appendPath(bundleId);
            ServiceUtils.addDeviceQueryParams(uriBuilder);
            fetchUrl = new URL(uriBuilder.build().toString());
        } catch (MalformedURLException e) {
            BbmLog.logError(e);
            // callback is used here with no null check, so callers must pass a non-null callback.
            callback.onError(1);
            return;
        }
        client.fetchAsync(fetchUrl, new BundleResponseHandler(callback));
    }
}
