/*
 * Caches recycled views per view type in soft-referenced pools, so the garbage collector may drop
 * a pool under memory pressure. It also clears all pools at certain trim-memory levels.
 */
package com.melralin.ui;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.SoftReference;

public final class ViewRecycler implements ComponentCallbacks2 {
    final SparseArray<SoftReference<ViewPoolEntry>> viewPools = new SparseArray<>();

    public final void putRecycledView(int type, long id, View view) {
        ViewPoolEntry entry;
        SoftReference<ViewPoolEntry> cachedEntry = this.viewPools.get(type);
        if (cachedEntry != null) {
            entry = cachedEntry.get();
        } else {
            entry = null;
        }
        // A pool whose soft reference has been cleared is replaced with a fresh, empty one.
        if (cachedEntry == null || cachedEntry.get() == null) {
            entry = new ViewPoolEntry();
            this.viewPools.put(type, new SoftReference<>(entry));
        }
        // Id -1, or an id already stored, sends the view to the list, so the first view for an id
        // keeps the map slot.
        if (id == -1 || entry.viewsById.containsKey(id)) {
            entry.views.add(view);
        } else {
            entry.viewsById.put(id, view);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        switch (level) {
            // Levels 15, 20 and 40 are ComponentCallbacks2's TRIM_MEMORY_RUNNING_CRITICAL,
            // TRIM_MEMORY_UI_HIDDEN and TRIM_MEMORY_BACKGROUND; every other level keeps the pools.
            case 15:
            case 20:
            case 40:
                this.viewPools.clear();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
    }
}
