/*
 * Drives map animations on the view's message queue. Animator plays one TimedTask at a time by
 * reposting itself every 16 ms. Fling is such a task: it moves the map center by velocity times
 * elapsed time and slows down each frame. Zoom requests are handed to the view's controller.
 */
package com.d.tilecache;

import android.graphics.Point;
import android.os.SystemClock;

/**
 * Animates zooms and flings of a map view.
 */
final class ZoomHelper {
    final MapView mapView;
    final Animator animator;
    final Fling fling;

    ZoomHelper(MapView mapView) {
        this.mapView = mapView;
        this.animator = new Animator(mapView);
        this.fling = new Fling(mapView);
    }

    /**
     * Zooms do not go through the Animator here; the view's controller plays them.
     */
    final void animateTo(int fromZoom, int toZoom, float scale, Point pivot, boolean forColorOverlay) {
        mapView.getController().animateTo(fromZoom, toZoom, scale, pivot, forColorOverlay);
    }

    /**
     * Plays one timed task at a time on the view, a frame every 16 ms until it is done.
     */
    static final class Animator implements Runnable {
        private final MapView mapView;
        private TimedTask task;

        Animator(MapView mapView) {
            this.mapView = mapView;
        }

        final void play(TimedTask next) {
            TimedTask previous = task;
            // Switching to a different task cancels the old one and advances it once more before
            // it is dropped. Replaying the same task skips this and only resets it.
            if (previous != null && previous != next) {
                previous.cancel(true);
                previous.advance();
            }
            task = next;
            next.reset();
            // Removing pending callbacks first keeps one frame loop posted at most, so playing
            // twice does not double the frame rate.
            mapView.removeCallbacks(this);
            mapView.post(this);
        }

        @Override
        public final void run() {
            TimedTask current = task;
            if (current == null) {
                return;
            }
            boolean more = current.advance();
            mapView.invalidate();
            if (more) {
                mapView.postDelayed(this, 16);
            } else if (task == current) {
                task = null;
            }
        }
    }

    /**
     * Moves the map on after a fling, slowing down until it stops.
     */
    static final class Fling extends TimedTask {
        private boolean enabled;
        private float velocityX;
        private float velocityY;
        private long lastTime;

        Fling(MapView mapView) {
            super(mapView);
        }

        final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * This only arms the fling and stores its velocity in pixels per second. The clock starts
         * in onStart.
         */
        final void start(Point start, float velocityX, float velocityY) {
            this.enabled = true;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
        }

        @Override
        void onStart() {
            lastTime = SystemClock.uptimeMillis();
        }

        @Override
        boolean isReady() {
            // A disabled fling reports done at once without moving the map.
            if (!enabled) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            // dt is the time since the last frame, in seconds. At 1000 px/s and a 16 ms frame, the
            // center pixel moves 16 px against the velocity; (int) drops the fraction.
            float dt = (now - lastTime) / 1000f;
            lastTime = now;
            mapView.center = mapView.getProjection().fromPixels(
                    mapView.centerPoint.x - (int) (velocityX * dt), mapView.centerPoint.y - (int) (velocityY * dt));
            // Decay is per frame, not per second. Each frame keeps 85% of the speed, and the fling
            // ends once |vx|+|vy| is 40 or less. For example, 1000 px/s ends on the 20th frame, at
            // about 38.8.
            velocityX *= 0.85f;
            velocityY *= 0.85f;
            return Math.abs(velocityX) + Math.abs(velocityY) > 40f;
        }

        @Override
        void onFinish() {
            // Disabling the fling makes any later frame a no-op, and the map change is announced
            // once the motion stops.
            enabled = false;
            GestureController.notifyMapChanged();
        }
    }
}
