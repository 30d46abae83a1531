// Stands for the map library's marker balloon under its shortened name: a view on the map that
// shows the title and snippet of one marker; a(item) and update(item) show it, a() hides it.
package com.d.a.a;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.tilecache.MapView;
import com.d.tilecache.OverlayItem;

public class b_2 extends TextView {
    private OverlayItem item;

    public b_2(MapView mapView) {
        super(mapView.getContext());
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        setPadding(12, 8, 12, 8);
        setVisibility(View.GONE);
        mapView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Hides the balloon. */
    public final void a() {
        item = null;
        setVisibility(View.GONE);
    }

    /** Shows the balloon for the marker. */
    public final void a(OverlayItem item) {
        update(item);
    }

    public final void update(OverlayItem item) {
        this.item = item;
        if (item == null) {
            a();
            return;
        }
        String snippet = item.getSnippet();
        setText(snippet == null || snippet.isEmpty() ? item.getTitle() : item.getTitle() + "\n" + snippet);
        setVisibility(View.VISIBLE);
    }
}
