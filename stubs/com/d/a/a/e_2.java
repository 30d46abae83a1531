// Stands for the map library's marker overlay under its shortened name: a(item) adds a marker,
// a(listener) sets the listener called when a marker is tapped.
package com.d.a.a;

import android.graphics.drawable.Drawable;

import com.d.tilecache.OverlayItem;
import com.d.tilecache.RedrawListener;
import com.mapkit.tilecache.core.ConversationRepository;

public class e_2 extends ConversationRepository {
    public e_2(Drawable defaultMarker) {
        super(defaultMarker);
    }

    public final void a(OverlayItem item) {
        addItem(item);
    }

    public final void a(RedrawListener listener) {
        setListener(listener);
    }
}
