/*
 * Finishes an ad image load for an AdImageHelper: a loaded drawable goes into the bitmap pool
 * under the cache key and is published through the observable value, while an out-of-memory flag
 * on the helper's current load task clears the pool instead.
 */
package com.melralin.ads;

import android.content.Context;
import android.widget.ImageView;

import com.melralin.BbmLog;
import com.melralin.model.DrawableHolder;
import com.melralin.util.ObservableValue;
import com.melralin.util.image.BitmapPool;

public final class ImageLoadTask extends BitmapLoadTask
{

    final AdImageHelper helper;
    final BitmapPool pool;
    final String key;
    final ObservableValue cache;

    public ImageLoadTask(AdImageHelper adimagehelper, Context context, ObservableValue callback, BitmapPool bitmappool, String cacheKey, ObservableValue obsevablevalue)
    {
        super(context, callback);
        helper = adimagehelper;
        pool = bitmappool;
        key = cacheKey;
        cache = obsevablevalue;
    }

    /**
     * A result that arrives after cancellation is still kept in the pool, so the loaded image is
     * not lost.
     */
    @Override
    protected final void onCancelled(DrawableHolder o)
    {
        DrawableHolder drawableholder = o;
        if (pool != null && drawableholder != null)
        {
            pool.put(key, drawableholder);
        }
    }

    @Override
    protected final void onPostExecute(DrawableHolder obj)
    {
        onBitmapLoaded(obj);
    }

    @Override
    protected final void onBitmapLoaded(DrawableHolder drawableholder)
    {
        // The flag is read from the helper's current task, not from this one; when it is set, the
        // drawable is dropped and nothing is published.
        if (helper.loadTaskRef != null && helper.loadTaskRef.get() != null && helper.loadTaskRef.get().outOfMemory && pool != null)
        {
            BbmLog.logInfo((new StringBuilder()).append(AdImageHelper.TAG).append("Hit OOM error").toString());
            pool.clear();
        } else
        if (drawableholder != null)
        {
            if (pool != null)
            {
                pool.put(key, drawableholder);
            }
            cache.setValue(drawableholder);
            // cancelLoad may have dropped the view reference or the view may be collected, so the
            // scale type is set only if the view is still reachable.
            if (helper.imageRef != null && helper.imageRef.get() != null)
            {
                helper.imageRef.get().setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }
}
