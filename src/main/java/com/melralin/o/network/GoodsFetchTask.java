/*
 * Fetches one page of goods for a collection, parses the listing and reports the outcome through a
 * GoodsCallback. run builds the URL through GoodsApi, blocks on the shared loader's fetchBytes,
 * then converts the JSON into a GoodsResult of sticker packs and timestamps. Each run ends in at
 * most one callback call.
 */
package com.melralin.o.network;

import com.melralin.o.model.JsonModel;
import com.melralin.o.model.StickerPack;

import java.io.IOException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsFetchTask implements Runnable {
    final GoodsApi api;
    final String collectionId;
    final int start;
    final int limit;
    final GoodsCallback callback;

    public GoodsFetchTask(GoodsApi goodsApi, String collectionId, int start, GoodsCallback goodsCallback) {
        this.api = goodsApi;
        this.collectionId = collectionId;
        this.start = start;
        // The page size is fixed at 40; callers choose only the start offset.
        this.limit = 40;
        this.callback = goodsCallback;
    }

    @Override
    public final void run() {
        String url = this.api.buildUrl(this.collectionId, this.start, this.limit);
        GoodsApi goodsApi = this.api;
        GoodsCallback goodsCallback = this.callback;
        try {
            // A null or empty body gives a null response here and falls through to onFailure
            // below.
            JSONObject response = GoodsApi.parseJson(goodsApi.fetcher.fetchBytes(new URL(url)));
            if (response != null) {
                GoodsResult goodsResult = new GoodsResult();
                goodsResult.items = JsonModel.parseList(StickerPack.class, "virtualGoods", response);
                // Timestamps are read as strings and default to "0" when absent; a non-numeric
                // value throws NumberFormatException, which propagates out of run.
                goodsResult.newContentTs = Long.valueOf(response.optString("newContentTs", "0"));
                goodsResult.updatedContentTs = Long.valueOf(response.optString("updatedContentTs", "0"));
                goodsCallback.onSuccess(goodsResult);
                return;
            }
            goodsCallback.onFailure();
        } catch (IOException | JSONException e) {
            goodsCallback.onFailure();
        } catch (OutOfMemoryError e2) {
            goodsCallback.onFailure();
            goodsApi.crashReporter.countOutOfMemory();
        }
    }
}
