/*
 * Turns gestures into overlay actions: a touch-down reports any item under the pixel as pressed,
 * while a single tap-up converts the pixel to a map point and passes it to the owner's long-press
 * handling. Neither constructor sets mapView, so it must be assigned before events arrive.
 */
package com.d.tilecache;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapListener extends GestureDetector.SimpleOnGestureListener {
    final OverlayManager owner;

    /** the parent MapView */
    MapView mapView;
    
    private TapListener(OverlayManager owner) {
        this.owner = owner;
    }

    TapListener(OverlayManager owner, byte unused) {
        this(owner);
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int i = OverlayManager.findItemAt(owner, mapView, (int)x, (int)y);
        // A negative index means no item lies under the touch.
        if (i >= 0) {
            OverlayManager.onItemPressed(owner, i);
        }
        return super.onDown(event);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        final int x = (int)event.getX();
        final int y = (int)event.getY();
        final GeoPoint tappedPoint = mapView.getProjection().fromPixels(x, y);
        return owner.onLongPress(tappedPoint, mapView);
    }
}
