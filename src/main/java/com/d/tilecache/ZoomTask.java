package com.d.tilecache;

import android.graphics.Point;
import android.os.SystemClock;

/**
 * Animates a zoom from one level to another around a pivot pixel, then sets the new zoom level.
 */
final class ZoomTask extends TimedTask {
    private static final long DURATION_MS = 250L;
    final int fromZoom;
    final int toZoom;
    final Point pivot;
    private final float startScale;
    private final float targetScale;
    private long startTime;

    ZoomTask(MapView mapView, int fromZoom, int toZoom, float speed, Point pivot) {
        super(mapView);
        this.fromZoom = fromZoom;
        this.toZoom = toZoom;
        this.pivot = pivot;
        // The animation starts from the scale already shown, 1 unless a pinch is in progress.
        this.startScale = speed;
        this.targetScale = (float) Math.pow(2, toZoom - fromZoom);
    }

    @Override
    void onStart() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    boolean isReady() {
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION_MS);
        mapView.scaleAround(startScale + (targetScale - startScale) * t, pivot.x, pivot.y);
        return t < 1f;
    }

    @Override
    void onFinish() {
        mapView.zoomAround(toZoom, pivot.x, pivot.y);
    }
}
