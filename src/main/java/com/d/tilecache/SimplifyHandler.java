package com.d.tilecache;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * Simplifies on the background looper, publishes the result to owner.simplifiedPoints, then asks
 * the view to redraw.
 */
final class SimplifyHandler extends Handler {
    final LineOverlay owner;
    private MapView mapView;
    /**
     * Index pairs are returned here after use and reused by obtainIndexPair to avoid an allocation
     * per split. onDetach clears it.
     */
    Stack<int[]> indexPool = new Stack<int[]>();

    public SimplifyHandler(LineOverlay owner, MapView mapView, Looper looper) {
        super(looper);
        this.owner = owner;
        this.mapView = mapView;
    }
    
    /** Creates a new pair of indices or reuses one if possible. */
    private int[] obtainIndexPair(int a, int b) {
        int[] result;
        if (indexPool.isEmpty()) {
            result = new int[] {a, b};
        } else {
            result = indexPool.pop();
            result[0] = a;
            result[1] = b;
        }
        return result;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                List<GeoPoint> tempPoints = new ArrayList<GeoPoint>();
                // end is the last index. With a single point, end is 0: indices 0 and 0 are both
                // added and collapse to one point. The result is built in a new list and assigned
                // only when complete, so drawing never sees a partial list.
                simplify(owner.screenPoints, owner.points, tempPoints, owner.points.size() - 1);
                owner.simplifiedPoints = tempPoints;
                mapView.postInvalidate();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
    
    /**
     * Simplifies the line using the Ramer-Douglas-Peucker algorithm.  The result is a
     * subset of points in the line that have been determined to represent the whole line
     * within a desired accuracy level.  In general, the line will appear less complex,
     * have fewer curves and seem more "straightened out".
     *
     * @param screenPixels the list of shape-points projected to pixel coordinates, as
     *        updated by {@link ProjectRunnable}
     * @param points the list of original shape-points of the line.
     * @param result the resulting list of shape-points after simplification.
     * @param end the index of the last shape-point
     */
    private void simplify(ArrayList<Point> screenPixels, List<GeoPoint> points, List<GeoPoint> result, int end) {
        if (end < 0) {
            return;
        }
        // index pairs that need to be evaluated - this is used as a stack
        Stack<int[]> indPairs = new Stack<int[]>();
        indPairs.push(obtainIndexPair(0, end));

        // indices of the retained points
        List<Integer> sampledInd = new ArrayList<Integer>();
        sampledInd.add(0);            // always retain first point
        sampledInd.add(end);        // and last point

        Point closestPoint = new Point();
        while (!indPairs.empty()) {
            int[] indPair = indPairs.pop();
            int startInd = indPair[0];
            int endInd = indPair[1];
            // The pair goes back to the pool once its values are read, so the pushes below can
            // reuse it.
            indexPool.push(indPair);

            // iterate over the points between the ones specified in the index pair.  the first
            // and last points have already been evaluated, so go in the middle.
            if (startInd + 1 < endInd) {
                long maxDistance = 0;
                int pointInd = 0;
                Point start = screenPixels.get(startInd);
                Point stop = screenPixels.get(endInd);
                for (int i = startInd + 1; i < endInd; i++) {
                    Point evalPoint = screenPixels.get(i);
                    int evalX = evalPoint.x;
                    int evalY = evalPoint.y;
                    
                    int startX = start.x;
                    int startY = start.y;
                    int distX = stop.x - startX;
                    int distY = stop.y - startY;

                    // start point and end point are the same
                    if (distX == 0 && distY == 0) {
                        closestPoint.set(start.x, start.y);
                    } else {
                        // t is the dot product of start→eval with start→stop. t <= 0 means the
                        // point lies behind start. t >= d, the squared length, means it lies
                        // beyond stop.
                        double t = (double) (evalX - startX) * distX + (double) (evalY - startY) * distY;
                        // the vector to the point being evaluated is pointing in a different
                        // direction
                        if (t <= 0) {
                            closestPoint.set(start.x, start.y);
                        } else {
                            double d = (double) distX * distX + (double) distY * distY;
                            // the vector to the point being evaluated is longer than the segment
                            // between the start and stop points
                            if (d <= t) {
                                closestPoint.set(stop.x, stop.y);
                            } else {
                                // regular closest point on line
                                t = t / d;
                                closestPoint.set(
                                        (int) (startX + t * distX), (int) (startY + t * distY));
                            }
                        }
                    }
                    
                    int dx = evalX - closestPoint.x;
                    int dy = evalY - closestPoint.y;
                    long d = (long) dx * dx + (long) dy * dy;
                    if (d > maxDistance) {
                        maxDistance = d;
                        pointInd = i;
                    }
                }
                
                // tolerance is a squared pixel distance. With the default 9, the point in the
                // example above (distance 9) is not kept, because the test is strictly greater.
                if (maxDistance > owner.tolerance) {
                    sampledInd.add(pointInd);
                    indPairs.push(obtainIndexPair(startInd, pointInd));
                    indPairs.push(obtainIndexPair(pointInd, endInd));
                }
            }
        }

        // after sorting, duplicate indices are adjacent and only the first is kept
        Collections.sort(sampledInd);
        int index = -1;
        for (int i : sampledInd) {
            if (i != index) {
                result.add(points.get(i));
            }
            index = i;
        }
    }
}
