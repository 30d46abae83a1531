/*
 * Decodes a DrawableHolder from the first path passed to execute() on a background thread, then
 * hands any non-null result to the ObservableValue on the main thread. A null path, an exception
 * or an OutOfMemoryError is logged and yields null, which onBitmapLoaded drops; out-of-memory also
 * counts an event and sets outOfMemory.
 */
package com.melralin.ads;

import android.content.Context;
import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.util.ObservableValue;

public class BitmapLoadTask extends AsyncTask<String, Void, DrawableHolder> {
    protected final ObservableValue<DrawableHolder> callback;
    private final Context context;
    boolean outOfMemory;


    public BitmapLoadTask(Context context, ObservableValue<DrawableHolder> callback) {
        this.callback = callback;
        this.context = context;
        outOfMemory = false;
    }

    @Override
    protected DrawableHolder doInBackground(String... paths) {
        return decodeBitmap(paths);
    }

    @Override
    protected void onPostExecute(DrawableHolder result) {
        onBitmapLoaded(result);
    }

    private DrawableHolder decodeBitmap(String... params) {
        // Only the first argument is read; execute() with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        String path = params[0];
        DrawableHolder drawableHolder = null;
        if (path == null) {
            AppLog.logError("Image path cannot be null");
        } else {
            try {
                drawableHolder = new DrawableHolder(context.getResources(), path);
            } catch (Exception e) {
                AppLog.logError(e);
            } catch (OutOfMemoryError e) {
                AppLog.logError(e);
                Alaskaki.getEventTracker().countOutOfMemoryAd();
                outOfMemory = true;
            }
        }
        return drawableHolder;
    }


    protected void onBitmapLoaded(DrawableHolder drawableHolder) {
        // Failures produce no callback at all, so observers see no change rather than a null
        // value.
        if (callback == null || drawableHolder == null) {
            return;
        }
        callback.setValue(drawableHolder);
    }
}
