package com.melralin.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melralin.AppLog;

/**
 * A listener class for sticker image loading callbacks.
 */
final class StickerImageLoadListener implements com.e.a.b.f.a_2 {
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
    public final void a() {
        loadStartTime = System.currentTimeMillis();
    }

    @Override
    public final void a(final String s, final com.e.a.b.a.b_2 reason) {
        AppLog.logError("Sticker image load failed: %dms, %s, %s", elapsedMillis(), reason.a, s);
    }

    @Override
    public final void a(final String s, final Bitmap bitmap) {
        final long elapsed = elapsedMillis();
        // Only loads that take over 2 s are logged.
        if (elapsed > 2000L) {
            AppLog.logInfo("Sticker image long load time: %dms, %s", elapsed, s);
        }

        // Animations run only until splatEnabled is set. It is set after three successful loads
        // for the pack (hero and both wingmen); later loads then show without animation.
        if (!owner.stickerPack.splatEnabled) {
            if (bitmap != null) {
                owner.animateImage(view, animate);

                owner.impressionCount += 1;
                if (owner.impressionCount == 3) {
                    owner.stickerPack.splatEnabled = true;
                }
            }
        }
    }

}
