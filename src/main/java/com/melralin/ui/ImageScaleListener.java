package com.melralin.ui;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of a TouchImageView: zooms around the pinch between its minimum and maximum zoom,
 * keeping the image inside the view.
 */
final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ImageScaleListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // 2 is the zoom mode; ImageTouchListener uses 1 for drag and 0 for none.
        view.touchMode = 2;
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float origZoom = view.currentZoom;
        view.currentZoom *= scaleFactor;
        if (view.currentZoom > view.maxZoom) {
            view.currentZoom = view.maxZoom;
            scaleFactor = view.maxZoom / origZoom;
        } else if (view.currentZoom < view.minZoom) {
            view.currentZoom = view.minZoom;
            scaleFactor = view.minZoom / origZoom;
        }
        if (view.matchViewWidth * view.currentZoom <= view.viewWidth
                || view.matchViewHeight * view.currentZoom <= view.viewHeight) {
            view.imageMatrix.postScale(scaleFactor, scaleFactor, view.viewWidth / 2f, view.viewHeight / 2f);
        } else {
            view.imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        view.fixTranslation();
        view.setImageMatrix(view.imageMatrix);
        return true;
    }
}
