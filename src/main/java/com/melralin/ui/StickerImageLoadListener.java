/*
 * Times each sticker image load and logs failures and slow loads. When a bitmap arrives for a pack
 * that is not yet splat-enabled, it starts the owner's entrance animation and counts an
 * impression. All three callbacks share loadStartTime, so elapsed times are meaningful only after
 * onLoadingStarted has run.
 */
package com.melralin.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.melralin.AppLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A listener class for sticker image loading callbacks.
 */
final class StickerImageLoadListener extends SimpleImageLoadingListener {
    final StickerStoreItemView owner;
    final ImageView view;
    final boolean animate;
    long loadStartTime;

    StickerImageLoadListener(StickerStoreItemView owner, ImageView view, boolean animate) {
        this.owner = owner;
        this.view = view;
        this.animate = animate;
    }

    private long elapsedMillis() {
        return System.currentTimeMillis() - loadStartTime;
    }

    @Override
    public final void onLoadingStarted(final String s, final View imageView) {
        loadStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onLoadingFailed(final String s, final View imageView, final FailReason reason) {
        AppLog.logError("Sticker image load failed: %dms, %s, %s", elapsedMillis(), reason.getType(), s);
    }

    @Override
    public final void onLoadingComplete(final String s, final View imageView, final Bitmap bitmap) {
        final long elapsed = elapsedMillis();
        // Only loads slower than two seconds are logged.
        if (elapsed > 2000L) {
            AppLog.logInfo("Sticker image long load time: %dms, %s", elapsed, s);
        }

        if (!owner.stickerPack.splatEnabled) {
            if (bitmap != null) {
                owner.animateImage(view, animate);

                // The count lives on the owner, and setStickerPack resets it to 0. The third
                // bitmap for a pack turns on splatEnabled, which stops further animation and
                // counting for that pack object.
                owner.impressionCount += 1;
                if (owner.impressionCount == 3) {
                    owner.stickerPack.splatEnabled = true;
                }
            }
        }
    }

}
