/*
 * AsyncTask that builds the sticker list URL in the background and, in onPostExecute, queues the
 * fetch with a StickerListResponseHandler. A URL that cannot be built reports an empty list to the
 * callback instead.
 */
package com.melralin.o.network;

import android.net.Uri;
import android.os.AsyncTask;

import com.melralin.BbmLog;
import com.melralin.services.ServiceUtils;
import com.melralin.o.cache.StickerUrls;
import com.melralin.o.model.SplatItem;
import com.melralin.util.QueuedUrlLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

final class StickerListTask extends AsyncTask<String, Void, URL> {
    final StickerListCallback callback;
    final QueuedUrlLoader client;
    final int page;
    final int pageSize;

    StickerListTask(int pageNumber, QueuedUrlLoader urlLoader, StickerListCallback listener) {
        this.page = pageNumber;
        // Every request asks for 40 entries; the page size is not a constructor argument.
        this.pageSize = 40;
        this.client = urlLoader;
        this.callback = listener;
    }

    @Override
    protected final URL doInBackground(String... params) {
        return buildUrl(params);
    }

    @Override
    protected final void onPostExecute(URL fetchUrl) {
        if (fetchUrl == null) {
            if (this.callback != null) {
                this.callback.onListReceived(new ArrayList<SplatItem>());
                return;
            }
            return;
        }
        this.client.fetchAsync(fetchUrl, new StickerListResponseHandler(this.callback));
    }

    private URL buildUrl(String... params) {
        URL url = null;
        Uri.Builder uriBuilder = Uri.parse(StickerUrls.getVirtualGoodsUrl()).buildUpon();
        // Only the first parameter is used, as the collection id, so execute must be given at
        // least one.
        uriBuilder.appendQueryParameter("collectionId", params[0]);
        ServiceUtils.addDeviceQueryParams(uriBuilder);
        // start is the page number plus one, so page 0 sends start=1 and page 3 sends start=4; it
        // is not scaled by the page size.
        int start = this.page + 1;
        int limit = this.pageSize;
        uriBuilder.appendQueryParameter("start", Integer.toString(start));
        uriBuilder.appendQueryParameter("limit", Integer.toString(limit));
        try {
            url = new URL(uriBuilder.build().toString());
        } catch (MalformedURLException e) {
            BbmLog.logError(e);
        }
        return url;
    }
}
