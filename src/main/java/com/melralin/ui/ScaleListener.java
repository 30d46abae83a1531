package com.melralin.ui;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;
    
    private ScaleListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector detector) {
        // Mode 2 keeps ImageTouchListener from panning while a pinch is in progress.
        view.touchMode = 2;
        return true;

    }

    @Override
    public final boolean onScale(final ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float prevZoom = view.currentZoom;

        // When clamped, the factor is recomputed so the matrix lands exactly on the bound; e.g.
        // zoom 2.5 with max 3 and factor 1.5 gives 3.75, clamped to 3, so the factor becomes 1.2.
        view.currentZoom *= mScaleFactor;
        if (view.currentZoom > view.maxZoom) {
            view.currentZoom = view.maxZoom;
            mScaleFactor = view.maxZoom / prevZoom;
        } else if (view.currentZoom < view.minZoom) {
            view.currentZoom = view.minZoom;
            mScaleFactor = view.minZoom / prevZoom;
        }

        // While the scaled image fits the view, it scales about the view centre to stay centred;
        // otherwise it scales about the pinch focus.
        if (view.matchViewWidth * view.currentZoom <= view.viewWidth && view.matchViewHeight * view.currentZoom <= view.viewHeight) {
            view.imageMatrix.postScale(mScaleFactor, mScaleFactor, view.viewWidth / 2, view.viewHeight / 2);
        } else {
            view.imageMatrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
        }
        view.fixTranslation();
        return true;
    }

    /**
     * Construct a new <code>ScaleListener</code> for the instance of
     * <code>TouchImageView</code> passed into the method as a parameter.
     * 
     * @param view
     *            Instance of the <code>TouchImageView</code> to create a new
     *            <code>ScaleListener</code> for.
     * @return The new <code>ScaleListener</code> for the passed
     *         <code>TouchImageView</code> instance.
     */
    static final ScaleListener newInstance(TouchImageView view) {
        return new ScaleListener(view);
    }
}
