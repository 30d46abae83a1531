/*
 * Pinch-zoom handler fed by the TouchTracker. The first event records the finger positions and the
 * pinch center, each later move scales the map view live around that center, and finish turns the
 * accumulated scale into an animated move to a whole zoom level. startPoints, scale and lastScale
 * carry the gesture's state between calls, and finish resets them for the next pinch.
 */
package com.d.tilecache;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;

public final class PinchZoomHandler extends BaseTouchHandler {

    final GestureController gestures;
    private MapView mapView;
    ArrayList<PointF> startPoints = new ArrayList<PointF>();
    PointF pinchCenter = null;
    private float scale = 1;
    private float lastScale = 1;
    private boolean zooming = false;

    public PinchZoomHandler(final GestureController gestures, MapView mapView) {
        super(gestures);
        this.gestures = gestures;
        this.mapView = mapView;
    }

    /**
     * Picks the target by rounding the zoom level plus the zoom delta of the final scale, then
     * animates from the current level anchored at the pinch center. Clearing startPoints makes the
     * next event begin a new pinch.
     */
    public final boolean finish() {

        startPoints.clear();
        if (zooming) {
            int currentZoomLevel = mapView.getZoomLevel();
            int newZoomLevelFloat = (int) Math.round(currentZoomLevel + GeoUtils.scaleToZoomDelta(this.scale));
            int pinchX = (int) this.pinchCenter.x;
            int pinchY = (int) this.pinchCenter.y;
            Point point = new Point(pinchX, pinchY);
            mapView.getController().zoomHelper.animateTo(currentZoomLevel, newZoomLevelFloat, this.scale, point, true);
            zooming = false;
        }
        scale = 1;
        lastScale = 1;

        return true;
    }

    public final boolean onTouchEvent(final MotionEvent event, final TouchTracker tracker, final PointF[] points) {

        // An empty startPoints marks the first event of a pinch, and scale starts from the view's
        // current scale.
        if (startPoints.size() == 0) {
            copyPoints(startPoints, points);
            scale = mapView.currentScale * scale;
            lastScale = scale;

            // calculate center of pinch
            pinchCenter = centerOf(startPoints);
            return true;
        }

        int eventType = (event.getAction() & tracker.getActionMask());

        // on a move, scale by the change in distance between the first two points
        if (eventType == MotionEvent.ACTION_MOVE) {
            // startPoints is refreshed after every move, so each ratio is against the previous
            // event and scale compounds: distances 100, then 120, then 150 give scales 1.2 and
            // then 1.5. Only points 0 and 1 are read, so a move needs two fingers.
            float startingDistance = GeoUtils.distance(startPoints.get(0), startPoints.get(1));
            float currentDistance = GeoUtils.distance(points[0], points[1]);
            final float multiplier = currentDistance / startingDistance;
            scale = multiplier * scale;
            int currentZoomLevel = (int) Math.round(mapView.getZoomLevel() + GeoUtils.scaleToZoomDelta(this.scale));

            // An out-of-range level restores lastScale, the last scale that was in range, so the
            // view stops at the zoom limit.
            if (MapView.isValidZoomLevel(currentZoomLevel)) {
                // scale the matrix
                if (!zooming) {
                    // Sent only on the first in-range move of a pinch; zooming also tells finish
                    // that an animation is due.
                    GestureController.notifyMapChanged();
                    zooming = true;
                }
                mapView.scaleAround(this.scale, pinchCenter.x, pinchCenter.y);
                mapView.invalidate();
                lastScale = scale;
            } else {
                // reset the scale as the zoom level would be out of range
                scale = lastScale;
            }

            // extract the points from the event into our startPoints ArrayList so we can reference them for the next event
            copyPoints(startPoints, points);
        }

        return true;
    }
}
