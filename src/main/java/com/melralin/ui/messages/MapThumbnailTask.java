/*
 * Downloads a static map image for a location on a background thread and sets it on an ImageView
 * on the UI thread. One constructor takes a GeoLocation with string coordinates and an optional
 * cache; the other takes an Android Location and no cache. Both fix the zoom at 16. When the
 * GeoLocation form succeeds, the drawable is also stored in the cache under the location's id.
 */
package com.melralin.ui.messages;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;
import com.melralin.model.GeoLocation;
import com.melralin.util.image.ImageWorker;

public final class MapThumbnailTask extends AsyncTask<String, Void, BitmapDrawable> {

    private GeoLocation message = null;
    private ImageWorker cache = null;
    private Location location = null;
    private final int zoom;
    private final ImageView view;
    private final Resources resources;

    public MapThumbnailTask(Location locaion, ImageView view, Resources resources) {
        this.location = locaion;
        this.view = view;
        zoom = 16;
        this.resources = resources;
    }

    public MapThumbnailTask(GeoLocation message, ImageView view, ImageWorker cache, Resources resources) {
        this.message = message;
        this.view = view;
        zoom = 16;
        this.cache = cache;
        this.resources = resources;
    }

    /**
     * Coordinates that fail to parse, or any other exception from the fetch, are logged and give
     * null; a task with neither location set also gives null.
     */
    private BitmapDrawable fetchThumbnail() {
        if (message != null) {
            try {
                double latitude = Double.parseDouble(message.latitude);
                double longitude = Double.parseDouble(message.longitude);
                return LocationMessageHelper.fetchStaticMap(latitude, longitude, view, zoom, resources);
            } catch(Exception exception) {
                AppLog.logError(((Throwable) (exception)), LocationMessageHelper.class, new Object[0]);
            }
        } else if (location != null) {
            return LocationMessageHelper.fetchStaticMap(location.getLatitude(), location.getLongitude(), view, zoom, resources);
        }
        return null;
    }

    @Override
    protected final BitmapDrawable doInBackground(String[] ignored) {
        return fetchThumbnail();
    }

    @Override
    protected final void onPostExecute(BitmapDrawable bitmapdrawable) {
        super.onPostExecute(bitmapdrawable);
        // A null result leaves the view's current image in place and stores nothing in the cache.
        if (bitmapdrawable != null) {
            if (cache != null && cache.imageCache != null && message != null) {
                cache.imageCache.put(message.id, new DrawableHolder(bitmapdrawable));
            }
            view.setImageDrawable(bitmapdrawable);
        }
    }
}
