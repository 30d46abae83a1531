/*
 * Worker task that writes a view's bitmap into the ImageCache disk store under the given key
 * through loginWithRetry.
 */
package com.briroto.android.core;

import com.briroto.android.api.ImageHolder;

final class StoreImageJob extends BaseTask
{
    final ImageCache owner;
    private ImageCache cache;
    private boolean expired;
    private ImageHolder view;
    private String key;

    public StoreImageJob(ImageCache o, ImageCache c, ImageHolder v, String k)
    {
        super();
        owner = o;
        cache = c;
        view = v;
        key = k;
        // expired is set only here, to false, so this task never flags entries "et" and cleanup
        // may trim them.
        expired = false;
    }

    @Override
    public final void execute()
    {
        // The view's bitmap must be a CachedImage, or the cast throws.
        cache.loginWithRetry(key, (com.briroto.android.hal.CachedImage)view.getBitmap(), expired);
    }
}
