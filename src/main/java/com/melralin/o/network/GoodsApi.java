/*
 * Builds paged listing URLs and turns raw response bytes into JSON for the goods fetching code.
 * GoodsFetchTask reads the shared fetcher and crash reporter from a GoodsApi instance, calls
 * buildUrl to form its request, and passes the fetched bytes to parseJson.
 */
package com.melralin.o.network;

import android.net.Uri;

import com.melralin.services.ServiceUtils;
import com.melralin.telemetry.EventTracker;
import com.melralin.util.IoUtils;
import com.melralin.util.QueuedUrlLoader;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoodsApi {
    private final String baseUrl;
    final QueuedUrlLoader fetcher;
    public final Executor executor;
    final EventTracker crashReporter;

    public GoodsApi(String baseUrl, QueuedUrlLoader queuedUrlLoader, Executor executor, EventTracker eventTracker) {
        this.baseUrl = baseUrl;
        this.fetcher = queuedUrlLoader;
        this.executor = executor;
        this.crashReporter = eventTracker;
    }

    /**
     * Starts from the base URL, lets ServiceUtils add the device query parameters, then appends
     * the paging values; for example collectionId "abc", start 40 and limit 40 add
     * collectionId=abc, start=40 and limit=40 after the device parameters.
     */
    final String buildUrl(String collectionId, int start, int limit) {
        Uri.Builder buildUpon = Uri.parse(this.baseUrl).buildUpon();
        ServiceUtils.addDeviceQueryParams(buildUpon);
        buildUpon.appendQueryParameter("collectionId", collectionId);
        buildUpon.appendQueryParameter("start", String.valueOf(start));
        buildUpon.appendQueryParameter("limit", String.valueOf(limit));
        return buildUpon.build().toString();
    }

    /**
     * Returns null rather than throwing when data is null or empty, so callers must treat null as
     * a failed response; malformed text throws JSONException, and the stream is closed quietly in
     * either case.
     */
    static JSONObject parseJson(byte[] data) throws JSONException {
        JSONObject jSONObject = null;
        if (data != null && data.length > 0) {
            ByteArrayInputStream byteArrayInputStream = null;
            try {
                byteArrayInputStream = new ByteArrayInputStream(data);
                jSONObject = new JSONObject(IoUtils.readString(byteArrayInputStream));
            } finally {
                IoUtils.closeQuietly((Closeable) byteArrayInputStream);
            }
        }
        return jSONObject;
    }
}
