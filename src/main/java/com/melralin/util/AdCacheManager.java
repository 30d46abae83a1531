package com.melralin.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pool of AdMob banner views, keyed by ad unit id and then by the banner size's string form.
 */
public final class AdCacheManager {
    public final Context context;

    public final HashMap<String, HashMap<String, ArrayList<AdMobBannerWrapper>>> pools =
            new HashMap<String, HashMap<String, ArrayList<AdMobBannerWrapper>>>();

    public AdCacheManager(Context context) {
        this.context = context;
    }

    /**
     * Drops every pooled banner view.
     */
    public final void clear() {
        for (HashMap<String, ArrayList<AdMobBannerWrapper>> buckets : pools.values()) {
            for (ArrayList<AdMobBannerWrapper> pool : buckets.values()) {
                for (AdMobBannerWrapper wrapper : pool) {
                    wrapper.setListener(null);
                    wrapper.isDestroyed = true;
                }
            }
        }
        pools.clear();
    }
}
