package com.d.tilecache;

import android.graphics.Point;

/**
 * Projects the points in the line and stores the pixel values in {@link
 * LineOverlay#screenPoints}.  This runnable is posted to the MapView every
 * time the view changes so that the pixel values of the points in the line can be
 * updated, then triggers the simplification.
 */
final class ProjectRunnable implements Runnable {
    final LineOverlay owner;
    
    /** the projection */
    Projection projection;
    
    private ProjectRunnable(LineOverlay owner, Projection projection) {
        this.owner = owner;
        this.projection = projection;
    }

    ProjectRunnable(LineOverlay owner, Projection projection, byte unused) {
        this(owner, projection);
    }
    
    @Override
    public final void run() {
        if (owner.simplify) {
            int n = owner.points.size();
            owner.screenPoints.ensureCapacity(n);
            int m = owner.screenPoints.size();
            if (m < n) {
                for (int i = m; i < n; i++) {
                    owner.screenPoints.add(new Point());
                }
            }
            for (int i = 0; i < n; i++) {
                Point p = owner.screenPoints.get(i);
                projection.toPixels(owner.points.get(i), p);
            }
            
            owner.simplifyHandler.sendEmptyMessage(0);
        }        
    }
}
