package com.d.tilecache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Specialization of {@link MapOverlay} for drawing simple path lines.
 * <p>
 * The line displayed can be simplified.  Simplification of the line is
 * performed in a background thread every time the view changes.
 */
public final class LineOverlay extends MapOverlay {

    /** the list of shapepoints that define the line */
    public List<GeoPoint> points;
    
    /** the shapepoints projected to pixel coordinates, used for simplification */
    public ArrayList<Point> screenPoints;
    
    /** the simplified shapepoints for fast drawing */
    public volatile List<GeoPoint> simplifiedPoints;

    /** the rect that bounds the line */
    public BoundingBox bounds;

    /** the paint used for drawing the path */
    private Paint linePaint;

    /** Squared pixel distance above which a point is kept by the simplification. */
    int tolerance = 9;

    /** The paint used to draw the individual points */
    private Paint pointPaint;

    /** Whether or not to draw a dot at each shapepoint on the line. */
    private boolean drawPoints = false;

    /** Whether or not to simplify the line.  Default is true. */
    boolean simplify = true;

    /**
     * Turns on the timing logs in onDraw.
     */
    private boolean debug = false;

    /** performs operations when the view changes */
    private ViewChangeCallback viewChangeListener = null;

    /** the background thread for simplifying the line */
    private HandlerThread simplifyThread = null;

    /** the background handler */
    SimplifyHandler simplifyHandler = null;

    /** the path to draw */
    private Path path = new Path();
    
    /**
     * Instantiates a new {@code LineOverlay} with a default stroked line paint.
     */
    public LineOverlay() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Instantiates a new {@code LineOverlay} drawn with the given paint.
     */
    public LineOverlay(Paint linePaint) {
        this();
        this.linePaint = linePaint;
    }

    @Override
    public final void onDraw(Canvas canvas, MapView mapView, boolean shadow) {
        if (debug) {
            Log.d("com.mapquest.android.maps.lineoverlay",
                    "LineOverlay.draw()");
        }
        
        //    Register listener for view changes lazily (i.e. only if overlay is displayed)
        if (viewChangeListener == null) {
            // Registered on the first draw only. The handler runs on the application's main looper
            // and is stored in mapView.viewChangeHandlers under this callback.
            viewChangeListener = new ViewChangeListener(this, (byte) 0);
            ViewChangeCallback callback = viewChangeListener;
            Looper mainLooper = mapView.getContext().getApplicationContext().getMainLooper();
            Handler handler = new Handler(mainLooper, new ViewChangeDispatcher(mapView, callback, mapView));
            mapView.viewChangeHandlers.put(callback, handler);
            HandlerRegistry.register(handler);
        }

        final Projection projection = mapView.getProjection();
        Rect canvasRect = canvas.getClipBounds();

        // check that we intersect the bounding box of the overlay
        Rect boundingRect = GeoUtils.toPixelRect(bounds, mapView);
        // Grows the bounds by half the stroke width, so a thick line just off the clip still
        // counts as visible. For example, a 6 px stroke insets by -3 on each side. linePaint must
        // be set; the no-argument constructor supplies a default.
        int buffer = (int) linePaint.getStrokeWidth() / 2;
        boundingRect.inset(-buffer, -buffer);
        
        BoundingBox vbb = GeoUtils.toBoundingBox(canvasRect, mapView);

        List<GeoPoint> shapepoints = points;
        
        if (simplify) {
            // start the simplify thread if necessary
            if (simplifyHandler == null || simplifyThread == null) {
                simplifyThread =
                    new HandlerThread("simplifier", 1);
                simplifyThread.start();
                simplifyHandler = new SimplifyHandler(this, mapView, simplifyThread.getLooper());
            }
            
            // queue the pixel conversion of the shapepoints
            if (simplifiedPoints == null) {
                simplifiedPoints = new ArrayList<GeoPoint>();
                mapView.post(new ProjectRunnable(this, projection, (byte) 0));
            } else if (simplifiedPoints.size() != 0) {
                shapepoints = simplifiedPoints;
            }
        }
        
        if (Rect.intersects(boundingRect, canvasRect)) {
            long end;

            long startAll = System.currentTimeMillis();
            path.reset();
            Point prevPoint = null;
            for (int i = 0; i < shapepoints.size(); i++) {
                GeoPoint current = shapepoints.get(i);

                // A visible point adds the segment to the next point. A hidden point adds one only
                // if the next point is visible, so segments entering the view are still drawn.
                if (vbb.containsPoint(current)) {
                    prevPoint = projection.toPixels(current, prevPoint);
                    if (drawPoints) {
                        if (pointPaint == null) {
                            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            pointPaint.setColor(linePaint.getColor());
                            pointPaint.setAlpha(linePaint.getAlpha());
                            pointPaint.setStrokeWidth(linePaint.getStrokeWidth());
                        }

                        canvas.drawCircle(prevPoint.x, prevPoint.y, pointPaint.getStrokeWidth(), pointPaint);
                    }

                    GeoPoint nextPoint = shapepoints.size() > i + 1 ? shapepoints.get(i + 1) : null;
                    if (nextPoint != null) {
                        Point end1 = projection.toPixels(nextPoint, null);
                        Point start1 = prevPoint;
                        drawSegment(start1, end1);
                    }

                } else {
                    if (i + 1 < shapepoints.size()) {
                        prevPoint = projection.toPixels(current, prevPoint);
                        GeoPoint nextPoint = shapepoints.get(i + 1);

                        if (vbb.containsPoint(nextPoint)) {
                            Point end1 = projection.toPixels(nextPoint, null);
                            Point start1 = prevPoint;
                            // Each segment starts with its own moveTo, so reversing its ends does
                            // not change the stroked result.
                            drawSegment(end1, start1);
                        }
                    }
                }
            }

            // This happens when no shapepoint falls inside the visible box, for example a line
            // whose points all lie off-screen while it crosses the view.
            if (path.isEmpty()) {
                // fallback - no segment was added above, so draw every segment
                for (int i = 0; i < shapepoints.size(); i++) {
                    Point start1, end1;
                    GeoPoint current = shapepoints.get(i);
                    GeoPoint nextPoint = shapepoints.size() > i + 1 ? shapepoints.get(i + 1) : null;

                    if (nextPoint != null) {
                        start1 = projection.toPixels(current, null);
                        end1 = projection.toPixels(nextPoint, null);
                        drawSegment(start1, end1);
                    }
                }
            }

            end = System.currentTimeMillis();

            if (debug) {
                Log.d("com.mapquest.android.maps.lineoverlay",
                        "Time to process shapepoints: " + (end - startAll) / 1000f +
                        "; no. of points: " + shapepoints.size());
            }
            canvas.drawPath(path, linePaint);

            if (debug) {
                Log.d("com.mapquest.android.maps.lineoverlay",
                        "Time to draw path shapepoints: " + (System.currentTimeMillis() - end) / 1000f +
                        "; no. of points: " + shapepoints.size());
            }
        }
    }

    /**
     * Adds a pixel segment to {@link #path}.
     */
    private void drawSegment(Point start, Point stop) {
        // The moveTo keeps segments unjoined. Two segments that are not consecutive in the list
        // leave an open gap rather than a stray connecting line.
        this.path.moveTo(start.x, start.y);
        this.path.lineTo(stop.x, stop.y);
    }
    
    /**
     * Notifies listener only when it is set and the point lies within the pixel threshold of the
     * line. Returns whether the line was hit.
     */
    @Override
    public final boolean onLongPress(GeoPoint p, MapView mapView) {
        boolean lineHit;
        if (listener != null && isNearLine(p, mapView)) {
            listener.onRedraw();
            lineHit = true;
        } else {
            lineHit = false;
        }
        return (lineHit);
    }
    
    @Override
    public final boolean onTap(MotionEvent e, MapView mapView) {
        // Returns false when there is no overlayMarker. Otherwise it reports proximity to the line
        // without notifying anyone.
        return overlayMarker == null ? false :
            isNearLine(mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY()), mapView);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent e, MapView mapView) {
        return overlayTag == null ? false :
                isNearLine(mapView.getProjection().fromPixels((int) e.getX(), (int) e.getY()), mapView);
    }
    
    /** Maximum pixel distance between a touch and the line that counts as a hit. */
    private static final float LINE_PROXIMITY_THRESHOLD = 5;
    
    /**
     * Finds the closest point on the polyline in E6 degree units, then measures the distance in
     * pixels. Needs at least one point: with exactly one, the loop is skipped and that point is
     * used.
     */
    private boolean isNearLine(GeoPoint q, MapView mapView) {
        List<GeoPoint> points = this.points;
        boolean endPoint = true;
        // Squared distances are computed with long products, because a 360e6 difference squared
        // (about 1.3e17) overflows int but fits long.
        double minDistance = Double.MAX_VALUE;
        long qx = q.longitudeE6;
        long qy = q.latitudeE6;
        int minX = 0;
        int minY = 0;
        int n = points.size() - 1;
        for (int i = 0; i < n; i++) { 
            int v = points.get(i).longitudeE6;
            int w = points.get(i).latitudeE6;
            long bx = points.get(i+1).longitudeE6 - v;
            long by = points.get(i+1).latitudeE6 - w;
            if (bx == 0 && by == 0) {
                // degenerate segment, nothing to measure
                continue;
            }
            long cx = qx - v;
            long cy = qy - w;
            long dot = bx * cx + by * cy;
            if (dot <= 0) {
                // the closest point is the start point of the segment
                endPoint = false;
                double distanceToPoint = cx * cx + cy * cy;
                if (distanceToPoint < minDistance) {
                    minDistance = distanceToPoint;
                    minY = points.get(i).latitudeE6;
                    minX = points.get(i).longitudeE6;
                }
            } else {
                // d is the fraction along the segment. For example, dot 50 and squared length 200
                // give 0.25, the foot a quarter of the way along.
                double d = (double) dot / (bx * bx + by * by);
                if (d >= 1.0) {
                    // the closest point is beyond the end point of the segment
                    endPoint = true;
                } else {
                    // the closest point is the foot of the perpendicular on the segment
                    endPoint = false;
                    int linePointX = v + (int) (bx * d);
                    int linePointY = w + (int) (d * by);
                    double diX = qx - linePointX;
                    double diY = qy - linePointY;
                    double distanceToLine = diX * diX + diY * diY;
                    if (distanceToLine < minDistance) {
                        minDistance = distanceToLine;
                        minX = linePointX;
                        minY = linePointY;
                    }
                }
            }
        }
        // endPoint reflects only the last segment. The final point is tested when the query
        // projects past that segment's end.
        if (endPoint) {
            double diX = qx - points.get(n).longitudeE6;
            double diY = qy - points.get(n).latitudeE6;
            if (diY * diY + diX * diX < minDistance) {
                minY = points.get(n).latitudeE6;
                minX = points.get(n).longitudeE6;
            }
        }
        GeoPoint linePoint = new GeoPoint(minY, minX);
        Point linePointPixel = mapView.getProjection().toPixels(linePoint, null);
        Point viewTapPixel = mapView.getProjection().toPixels(q, null);
        int pixX = viewTapPixel.x;
        int pixY = viewTapPixel.y;
        float lineTapDistance = 
            GeoUtils.distance(pixX, pixY, linePointPixel.x, linePointPixel.y);
        // The comparison is in pixels, so the hit radius stays 5 px at every zoom level.
        return lineTapDistance < LINE_PROXIMITY_THRESHOLD;   
    }

    @Override
    public final void onDetach() {
        this.points = null;
        this.screenPoints = null;
        this.simplifiedPoints = null;
        this.bounds = null;
        // After this, onDraw would fail on the cleared fields. Setting simplify to false makes any
        // queued ProjectRunnable do nothing.
        this.path = null;

        this.linePaint = null;
        this.pointPaint = null;
        this.simplify = false;

        if (simplifyHandler != null) {
            simplifyHandler.removeMessages(0);
            simplifyHandler.indexPool.clear();
            simplifyHandler = null;
        }

        if (simplifyThread != null) {
            Looper l = simplifyThread.getLooper();
            if (l != null) {
                l.quit();
            }
            simplifyThread = null;
        }
    }
}
