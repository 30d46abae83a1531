/*
 * Downloads one image from a URL on a background thread and passes the decoded drawable to an
 * observable value on the main thread. doInBackground calls loadImage, and onPostExecute hands its
 * result to deliverResult. The requested width and height choose how the image is decoded. Without
 * both, the raw bytes are wrapped as they are. With both, animated GIFs keep their animation and
 * other images are decoded downsampled. Failures return null, which deliverResult drops.
 */
package com.melralin.util;

import android.content.Context;
import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.GifImageDrawable;
import com.melralin.util.image.BitmapPool;
import com.melralin.util.image.ImageUtil;
import com.melralin.util.image.LegacyImageLoader;

import java.io.Closeable;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@Deprecated
public class ImageLoadTask extends AsyncTask<String, Void, DrawableHolder> {
    protected final ObservableValue<DrawableHolder> listener;
    public final Context context;
    private final int reqHeight;
    private final BitmapPool oomListener;
    private final int reqWidth;

    @Override
    protected DrawableHolder doInBackground(String... urls) {
        return loadImage(urls);
    }

    @Override
    public void onPostExecute(DrawableHolder result) {
        deliverResult(result);
    }

    public ImageLoadTask(Context context) {
        this(context, null);
    }

    public ImageLoadTask(Context context, ObservableValue<DrawableHolder> lsnr) {
        this(context, lsnr, (byte) 0);
    }

    /**
     * Both shorter constructors end here with width and height of -1 and no pool, so tasks built
     * this way always take the raw-bytes path in loadImage.
     */
    private ImageLoadTask(Context context, ObservableValue<DrawableHolder> lsnr, byte reqHeight) {
        this(context, lsnr, -1, -1, null);
    }

    public ImageLoadTask(Context context, ObservableValue<DrawableHolder> lsnr, int reqWidth, int reqHeight, BitmapPool oomlsnr) {
        this.listener = lsnr;
        this.context = context;
        this.reqHeight = reqHeight;
        this.reqWidth = reqWidth;
        this.oomListener = oomlsnr;
    }

    protected DrawableHolder loadImage(String... urls) {
        // Only the first URL is used, and any further arguments are ignored.
        String image = urls[0];
        InputStream is = null;
        try {
            URLConnection conn = new URL(image).openConnection();
            is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, so it serves only as a
            // size hint.
            byte[] buffer = IoUtils.readFully(is, conn.getContentLength());
            // One non-positive dimension is enough to skip sampling. For example, 200 by 0 wraps
            // the bytes without checking for a GIF.
            if (this.reqHeight <= 0 || this.reqWidth <= 0) {
                return new DrawableHolder(this.context.getResources(), buffer, (byte) 0);
            }
            if (ImageUtil.isAnimatedGifBytes(buffer)) {
                DrawableHolder drawableHolder = new DrawableHolder(GifImageDrawable.fromBytes(buffer));
                return drawableHolder;
            } else {
                return new DrawableHolder(this.context.getResources(), LegacyImageLoader.decodeSampledBytes(buffer, this.reqWidth, this.reqHeight, this.oomListener, false, true));
            }
        } catch (Exception e) {
            BbmLog.logError(e, "Loading image failed, uri=%s", image);
        } catch (OutOfMemoryError e2) {
            // The pool, when one was given, is notified before the error is logged and counted.
            if (this.oomListener != null) {
                this.oomListener.onOutOfMemory();
            }
            BbmLog.logError(e2, "Loading image failed by OOM, uri=%s", image);
            Alaskaki.getEventTracker().countOutOfMemory();
        } finally {
            // Runs on every path, including the early returns above, so the stream is closed once
            // loading ends.
            IoUtils.closeQuietly((Closeable) is);
        }
        return null;
    }

    public void deliverResult(DrawableHolder result) {
        if (this.listener == null) {
            return;
        }
        // Null results from a failed load are dropped, which leaves the observer's previous value
        // in place.
        if (result != null) {
            this.listener.setValue(result);
        }
    }
}
