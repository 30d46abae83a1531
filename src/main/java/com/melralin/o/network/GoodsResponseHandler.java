/*
 * Turns downloaded theme bytes into a Theme and passes it to a GoodsResponseListener, mapping
 * failures to error code 0 or 1. onSuccess parses the bytes; when the theme's type qualifies for
 * replacement, downloading is enabled and a replacementId is present, it hands the listener to
 * ProductFetcher to load that product instead of reporting this theme. onError maps a missing file
 * to 1 and other exceptions to 0. A null listener silences every outcome.
 */
package com.melralin.o.network;

import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.o.model.Theme;
import com.melralin.util.IoUtils;
import com.melralin.util.LoadCallback;
import com.melralin.util.QueuedUrlLoader;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class GoodsResponseHandler implements LoadCallback {
    final GoodsResponseListener goodsHandlerListener;
    final boolean downloadEnabled;
    final QueuedUrlLoader downloader;

    GoodsResponseHandler(GoodsResponseListener goodsResponseListener, boolean downloadEnabled, QueuedUrlLoader queuedUrlLoader) {
        this.goodsHandlerListener = goodsResponseListener;
        this.downloadEnabled = downloadEnabled;
        this.downloader = queuedUrlLoader;
    }

    @Override
    public final void onSuccess(byte[] data, Map<String, List<String>> headers) {
        // A null body counts as a transport-level error, code 0, distinct from unparseable
        // content, code 1.
        if (data == null) {
            if (this.goodsHandlerListener != null) {
                this.goodsHandlerListener.onError(0);
            }
            return;
        }
        Theme theme = null;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        String readString = IoUtils.readString(byteArrayInputStream);
        if (readString != null) {
            try {
                // Parse errors are only logged; theme stays null and the listener then receives
                // code 1.
                theme = new Theme().loadFrom(new JSONObject(readString));
            } catch (JSONException e) {
                BbmLog.logError(e);
            }
        }
        // With a null listener nothing is reported, but the stream is still closed below.
        if (theme == null && this.goodsHandlerListener != null) {
            this.goodsHandlerListener.onError(1);
        } else if (this.goodsHandlerListener != null) {
            // An empty type or the type with this fixed hash may be replaced by another product
            boolean replaceable = TextUtils.isEmpty(theme.type) || theme.type.hashCode() == 1111690191;
            // Worked case: type empty, downloading enabled and replacementId "p2" fetch product
            // "p2", and the listener then hears from ProductFetcher; if any one of those
            // conditions fails, this theme is reported directly.
            if (!replaceable || !this.downloadEnabled || TextUtils.isEmpty(theme.replacementId)) {
                this.goodsHandlerListener.onSuccess(theme);
            } else {
                ProductFetcher.fetchProduct(this.downloader, theme.replacementId, false, this.goodsHandlerListener);
            }
        }
        IoUtils.closeQuietly((Closeable) byteArrayInputStream);
    }

    @Override
    public final void onError(Exception exception) {
        if (this.goodsHandlerListener == null) {
            return;
        }
        // A missing resource is treated like unusable content (1); every other exception is
        // reported as 0.
        if (exception instanceof FileNotFoundException) {
            this.goodsHandlerListener.onError(1);
        } else {
            this.goodsHandlerListener.onError(0);
        }
    }
}
