/*
 * Shared base for touch handlers: it holds the GestureController that created it and offers two
 * point helpers that PinchZoomHandler and TapHandler use on the PointF arrays the TouchTracker
 * passes in.
 */
package com.d.tilecache;

import android.graphics.PointF;

import java.util.ArrayList;

public abstract class BaseTouchHandler implements TouchHandler {

    final GestureController owner;

    public BaseTouchHandler(final GestureController owner) {
        this.owner = owner;
    }

    /**
     * Copies values into existing PointF objects and grows or shrinks the list until its size
     * equals source.length, so the list never holds the caller's own PointF objects. Trimming runs
     * from the end so that each removal leaves the indexes still to visit unchanged.
     */
    protected static void copyPoints(final ArrayList<PointF> destination, final PointF[] source) {
        // lengthen the destination array as required
        for (int i = destination.size(); i < source.length; i++) {
            destination.add(new PointF());
        }
        // copy the source points to the destination
        for (int i = 0; i < source.length; i++) {
            destination.get(i).x = source[i].x;
            destination.get(i).y = source[i].y;
        }
        // remove any extra array slots
        for (int i = destination.size() - 1; i >= source.length; i--) {
            destination.remove(i);
        }
    }

    /**
     * Returns the middle of the points' bounding box, not their mean: (10,20) and (30,60) give
     * (20,40). Zero doubles as the not-yet-set marker, so an empty list gives (0,0).
     */
    public static PointF centerOf(ArrayList<PointF> points) {
        float minX = 0, maxX = 0, minY = 0, maxY = 0;
        for (PointF point : points) {
            if (minX > point.x || minX == 0) minX = point.x;
            if (maxX < point.x || maxX == 0) maxX = point.x;
            if (minY > point.y || minY == 0) minY = point.y;
            if (maxY < point.y || maxY == 0) maxY = point.y;
        }
        return new PointF((maxX + minX) / 2f, (maxY + minY) / 2f);
    }

}
