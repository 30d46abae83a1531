/*
 * Pairs an ad id with one mediaView object built for the given context and given the
 * ad_mediaview_layout id.
 */
package com.melralin.ads;

import android.content.Context;

import com.melralin.R;

public final class PoolEntry {
    final MediaViewPool pool;
    public String adId;
    public com.facebook.ads.r mediaView;

    public PoolEntry(MediaViewPool pool, Context context) {
        this.pool = pool;
        this.mediaView = new com.facebook.ads.r(context, (byte) 0);
        this.mediaView.setId(R.id.ad_mediaview_layout);
    }
}
