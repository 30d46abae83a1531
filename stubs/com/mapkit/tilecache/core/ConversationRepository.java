// Stands for the map library's itemized marker overlay under the name the bridge code uses: the
// markers of one map layer, with the selected one. It hands on to com.d.tilecache.OverlayManager.
package com.mapkit.tilecache.core;

import android.graphics.drawable.Drawable;

import com.d.tilecache.OverlayManager;

public class ConversationRepository extends OverlayManager {
    public ConversationRepository(Drawable defaultMarker) {
        super(defaultMarker);
    }
}
