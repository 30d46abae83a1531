/*
 * Builds the product URL from StickerUrls.getUrl(0), the product id as a path segment and the
 * device query parameters. It then queues the URL with a GoodsResponseHandler, which also receives
 * the download flag and the same loader.
 */
package com.melralin.o.network;

import android.net.Uri;

import com.melralin.BbmLog;
import com.melralin.services.ServiceUtils;
import com.melralin.o.cache.StickerUrls;
import com.melralin.util.QueuedUrlLoader;

import java.net.MalformedURLException;
import java.net.URL;

public final class ProductFetcher {
    public static void fetchProduct(QueuedUrlLoader client, String productId, boolean downloadEnabled, final GoodsResponseListener callback) {
        URL fetchUrl;
        try {
            Uri.Builder uriBuilder = Uri.parse(StickerUrls.getUrl(0)).buildUpon();
            uriBuilder.appendPath(productId);
            ServiceUtils.addDeviceQueryParams(uriBuilder);
            fetchUrl = new URL(uriBuilder.build().toString());
        } catch (MalformedURLException e) {
            BbmLog.logError(e);
            // Unlike BundleFetcher, this tolerates a null callback: a malformed URL is then only
            // logged and the method returns.
            if (callback != null) {
                callback.onError(1);
                return;
            }
            return;
        }
        client.fetchAsync(fetchUrl, new GoodsResponseHandler(callback, downloadEnabled, client));
    }
}
