/*
 * Turns the gestures reported by GestureController's GestureDetector into map actions: panning the
 * center, stopping or starting the fling animation, zooming in on a double tap and handing single
 * taps to the overlays. The detector only sees touches that the TouchTracker did not consume.
 * Several callbacks first ask the tracker whether a multi-touch handler is active and step aside
 * if so.
 */
package com.d.tilecache;

import android.graphics.Point;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class MapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GestureController owner;

    private MapGestureListener(final GestureController owner) {
        this.owner = owner;
    }

    MapGestureListener(final GestureController owner, byte unused) {
        this(owner);
    }

    /**
     * Skipped while the tracker is tracking. The message carries a copy made by MotionEvent.obtain
     * under the key "data", so it does not share the detector's event instance.
     */
    public final void onLongPress(final MotionEvent event) {
        if (!owner.touchTracker.isTracking()) {
            Message tMsg = Message.obtain();
            tMsg.what = 0x4;
            tMsg.getData().putParcelable("data", MotionEvent.obtain(event));
            Telemetry.sendMessage(tMsg);
            super.onLongPress(event);
        }
    }

    /**
     * Any new touch stops a running fling. Returning true marks the down as handled, and
     * dispatchTouchEvent passes that result back.
     */
    public final boolean onDown(final MotionEvent event) {
        owner.mapView.getController().zoomHelper.fling.setEnabled(false);
        return true;
    }

    /**
     * Ignored within 1000 ms of TapHandler's last pointer-up, so a quick multi-touch tap sequence
     * does not also zoom in. When lastTapTime is -1 the gap is huge, so the zoom goes ahead.
     */
    public final boolean onDoubleTap(final MotionEvent event) {
        TapHandler tapHandler = owner.tapHandler;
        boolean isItTooFast = ((System.currentTimeMillis() - tapHandler.lastTapTime) < 1000L);

        if (!isItTooFast) {
            owner.mapView.getController().zoomInAt((int) event.getX(), (int) event.getY());
        }

        return true;
    }

    /**
     * Feeds the event to the tracker first so that a second finger can switch to pinching.
     * Otherwise it shifts the center pixel by the scroll distance and converts it back to a
     * GeoPoint, e.g. center x 240 with distanceX 10 gives 250.
     */
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        owner.touchTracker.process(e2);
        if (!owner.touchTracker.isTracking()) {
            Projection projection = owner.mapView.getProjection();
            int l = owner.mapView.centerPoint.x + (int) distanceX;
            int i1 = owner.mapView.centerPoint.y + (int) distanceY;
            owner.mapView.center = projection.fromPixels(l, i1);
            owner.mapView.invalidate();
            // The first scroll of a gesture sends event 21 and later ones send 22;
            // GestureController sends 23 and clears scrolling on ACTION_UP.
            if (!owner.scrolling) {
                Telemetry.sendEvent(21);
                owner.scrolling = true;
            } else {
                Telemetry.sendEvent(22);
            }
        }
        return true;
    }

    /**
     * Returns false, leaving the fling unhandled, while a multi-touch handler is tracking;
     * otherwise the fling starts from the down point e1.
     */
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (owner.touchTracker.isTracking()) {
            return false;
        }
        Point pnt = new Point((int) e1.getX(), (int) e1.getY());
        ZoomHelper zoomHelper = owner.mapView.getController().zoomHelper;
        zoomHelper.fling.start(pnt, velocityX, velocityY);
        zoomHelper.animator.play(zoomHelper.fling);
        return true;
    }

    /**
     * Converts the tap to a GeoPoint and offers it to the overlays. The result is true only when
     * an overlay handled it; otherwise event 3 is sent.
     */
    public final boolean onSingleTapConfirmed(final MotionEvent event) {

        boolean didTap = false;

        GeoPoint point = owner.mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
        if (owner.mapView.overlays.onTap(point, owner.mapView)) {
            didTap = true;
        } else {
            Telemetry.sendEvent(3);
        }
        return didTap;

    }
}
