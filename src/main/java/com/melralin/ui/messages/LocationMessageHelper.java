/*
 * Formats a location's address for display and loads a static map thumbnail into an ImageView.
 * loadLocationThumbnail first tries the ImageWorker cache, keyed by location id. On a miss it
 * starts a MapThumbnailTask, which calls fetchStaticMap off the UI thread to download the map
 * image.
 */
package com.melralin.ui.messages;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.DrawableHolder;
import com.melralin.model.GeoLocation;
import com.melralin.util.image.ImageWorker;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LocationMessageHelper {

    /**
     * The first line holds street, city and state joined by ", ", and the second holds country and
     * postal code. Empty parts are skipped, and the newline is added only when both lines have
     * content. Example: street "A", city empty, state "B", country "C", postal "D" gives "A, B\nC,
     * D". Every field must be non-null, since isEmpty is called on each one.
     */
    public static String formatAddress(GeoLocation location) {
        StringBuffer addr = new StringBuffer();
        boolean flag_added_anything = false;

        if (!location.street.isEmpty()) {
            addr.append(location.street);
            flag_added_anything = true;
        }

        if (!location.city.isEmpty()) {
            if(flag_added_anything) {
                addr.append(", ");
            }
            addr.append(location.city);
            flag_added_anything = true;
        }

        if (!location.state.isEmpty()) {
            if (flag_added_anything) {
                addr.append(", ");
            }
            addr.append(location.state);
            flag_added_anything = true;
        }

        if (flag_added_anything && (!location.country.isEmpty() || !location.postalCode.isEmpty())) {
            addr.append("\n");
        }
        // Resetting the flag restarts the separator logic for the second line, so the country or
        // postal code never gets a leading ", ".
        flag_added_anything = false;

        if (!location.country.isEmpty()) {
            addr.append(location.country);
            flag_added_anything = true;
        }

        if (!location.postalCode.isEmpty()) {
            if (flag_added_anything) {
                addr.append(", ");
            }
            addr.append(location.postalCode);
        }

        return addr.toString();
    }

    public static void loadLocationThumbnail(GeoLocation message, ImageView view, ImageWorker cache, Resources resources) {
        boolean isInCache = false;
        // A cache hit sets the drawable at once and skips the download; a null worker or null
        // cache always falls through to the task.
        if (cache != null && cache.imageCache != null) {
            DrawableHolder drawable = cache.imageCache.get(message.id);
            if (drawable != null) {
                view.setImageDrawable(drawable.drawable);
                isInCache = true;
            }
        }

        if (!isInCache) {
            (new MapThumbnailTask(message, view, cache, resources)).execute(new String[0]);
        }
    }

    /**
     * Has no cache to check or fill, so each call downloads the map again.
     */
    public static void loadLocationThumbnail(Location location, ImageView view, Resources resources) {
        (new MapThumbnailTask(location, view, resources)).execute(new String[0]);
    }

    static BitmapDrawable fetchStaticMap(double latitude, double longitude, ImageView view, int zoom, Resources resources) {
        DisplayMetrics displaymetrics = Alaskaki.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        // ImageSizeUtils uses the view's own size where it is known, and otherwise falls back to
        // the screen width and the pane-height dimension.
        ImageSize max_vp_size = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(view), new ImageSize(displaymetrics.widthPixels, (int) Alaskaki.getInstance().getResources().getDimension(R.dimen.input_panel_emoticon_picker_and_quick_share_pane_height)));

        // A size of zero on either side skips the request, and the method returns null.
        if (max_vp_size.getHeight() > 0 && max_vp_size.getWidth() > 0) {
            // Asks the Google static map service for a map centred on the point, with a marker at
            // the same point, at the given zoom and pixel size and at double scale.
            String formatedLocationUrl = (new java.lang.StringBuilder()).append("http://maps.googleapis.com/maps/api/staticmap?").append("center=").append(latitude).append(",").append(longitude).append("&").append("zoom=").append(zoom).append("&").append("size=").append(max_vp_size.getWidth()).append("x").append(max_vp_size.getHeight()).append("&").append("scale=2").append("&").append("markers=color:purple").append("|").append(latitude).append(",").append(longitude).append("&").append("sensor=true").toString();

            BitmapDrawable bitmapdrawable = null;
            InputStream inputstream = null;
            try {
                inputstream = (new URL(formatedLocationUrl)).openStream();
                bitmapdrawable = new BitmapDrawable(resources, inputstream);
                return bitmapdrawable;
            } catch (MalformedURLException malformedurlexception) {
                return bitmapdrawable;
            } catch (IOException ioexception) {
                return bitmapdrawable;
            } catch (OutOfMemoryError outofmemoryerror) {
                // After logging, the out-of-memory case falls through to the final return null.
                AppLog.logError("Get OOM when getting Google map thumbnail, size: %d x %d", Integer.valueOf(max_vp_size.getHeight()), Integer.valueOf(max_vp_size.getWidth()));
            } finally {
                // Runs on every path, including after a return; a failed close is ignored.
                if (inputstream != null) {
                    try {
                        inputstream.close();
                    } catch (IOException closeexception) {
                    }
                }
            }
        }
        return null;
    }
}
