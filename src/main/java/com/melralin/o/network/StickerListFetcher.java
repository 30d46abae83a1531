/*
 * Starts a StickerListTask for one page of a collection. The task builds the URL in the background
 * and then hands the fetch to the loader, whose handler delivers the list to the callback.
 */
package com.melralin.o.network;

import com.melralin.util.QueuedUrlLoader;

public class StickerListFetcher {
    /**
     * Log prefix that StickerListResponseHandler uses for parse errors.
     */
    static final String TAG = StickerListFetcher.class.getSimpleName();

    public static void fetchStickerList(String collectionId, QueuedUrlLoader client, StickerListCallback callback, int page) {
        StickerListTask stickerListTask = new StickerListTask(page, client, callback);
        String[] params = new String[1];
        params[0] = collectionId;
        stickerListTask.execute(params);
    }
}
