/*
 * Snapshots a NativeAdImage into a local AdImage. The constructor makes the three remote calls
 * once, and the getters return the stored results without calling again. A failed call is logged
 * and leaves a default: null drawable, null URI, or scale 1.0.
 */
package com.google.android.gms.cipher;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import com.google.android.gms.ads.formats.AdImage;
import com.google.android.gms.ads.internal.util.client.AdsLog;
import com.google.android.gms.lifecycle.IObjectWrapper;
import com.google.android.gms.lifecycle.ObjectWrapper;

@AdsComponent
public final class NativeAdImageWrapper extends AdImage {
    private final NativeAdImage image;
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;

    public NativeAdImageWrapper(NativeAdImage image) {
        this.image = image;
        Drawable d = null;
        try {
            IObjectWrapper wrapper = this.image.getImageDrawable();
            if (wrapper != null) {
                // The wrapper must hold a Drawable, or the cast throws ClassCastException, which
                // this catch does not handle.
                d = (Drawable) ObjectWrapper.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            AdsLog.warn("Failed to get drawable.", e);
        }
        this.drawable = d;

        Uri u = null;
        try {
            u = this.image.getUri();
        } catch (RemoteException e) {
            AdsLog.warn("Failed to get uri.", e);
        }
        this.uri = u;

        // The default of 1.0 stays if getScale throws.
        double s = 1.0;
        try {
            s = this.image.getScale();
        } catch (RemoteException e) {
            AdsLog.warn("Failed to get scale.", e);
        }
        this.scale = s;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public double getScale() {
        return this.scale;
    }
}
