/*
 * An image view whose picture comes from an ObservableValue<DrawableHolder>, which a
 * DrawableUpdateTask monitor tied to this view watches. Each setObservableImage overload wraps its
 * input (bitmap, file name, GIF drawable, holder or resource id) in a FixedObservableValue and
 * passes it to the ObservableValue overload. That overload stores the value and starts the monitor
 * only when the value object changes. The monitor starts when the view attaches to a window and
 * stops on detach or clearImage. Detaching also drops the drawable unless cleanup has been turned
 * off.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melralin.AppLog;
import com.melralin.async.ObservableMonitor;
import com.melralin.async.ObservableValue;
import com.melralin.model.DrawableHolder;
import com.melralin.util.FixedObservableValue;
import com.google.common.base.Preconditions;

/**
 * An ImageView setup from an ObservableValue<DrawableHolder>
 */
public class ObservingImageView extends GifImageView {
    protected final ObservableMonitor imageObserver = new DrawableUpdateTask(this);
    ObservableValue<DrawableHolder> observableImage;
    private boolean cleanupOnDetach = true;

    public ObservingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservingImageView(Context context) {
        super(context);
    }

    public void setObservableImage(ObservableValue<DrawableHolder> observableImage) {
        Preconditions.checkNotNull(observableImage);

        // Compares by identity, not equals, so passing the same bitmap twice through the wrapping
        // overloads still counts as a new value and restarts the monitor.
        if (observableImage != this.observableImage) {
            this.observableImage = observableImage;
            this.imageObserver.start();
        }
    }

    public ObservableValue<DrawableHolder> getObservableImage() {
        return this.observableImage;
    }

    /**
     * Builds a new wrapper on every call.
     */
    public void setObservableImage(Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap);
        setObservableImage(new FixedObservableValue(new DrawableHolder(getResources(), bitmap)));
    }

    public void setObservableImage(String bitmapFileName) {
        Preconditions.checkNotNull(bitmapFileName);
        setObservableImage(new FixedObservableValue(new DrawableHolder(getResources(), bitmapFileName)));
    }

    public void setObservableImage(GifImageDrawable drawable) {
        Preconditions.checkNotNull(drawable);
        setObservableImage(new FixedObservableValue(new DrawableHolder(drawable)));
    }

    public void setObservableImage(DrawableHolder holder) {
        setObservableImage(new FixedObservableValue(holder));
    }

    /**
     * If the resource cannot be loaded, the exception is only logged, and observableImage keeps
     * its previous value.
     */
    public void setObservableImage(int resId) {
        try {
            Drawable d = getResources().getDrawable(resId);
            setObservableImage(new DrawableHolder(d));
        } catch (Exception e) {
            AppLog.warn("File transfer can't load image", new Object[0]);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Sends resource images through the observed path instead of straight into the ImageView.
        setObservableImage(resId);
    }

    public final void clearImage() {
        // Stops the monitor, then clears the drawable and the value; afterwards getObservableImage
        // returns null, and any later value counts as new.
        this.imageObserver.stop();
        setImageDrawable(null);
        this.observableImage = null;
    }

    @Override
    public void setAnimationAllowed(boolean animationAllowed) {
        // Writes the inherited field directly rather than calling the parent's setter.
        super.animationAllowed = animationAllowed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.imageObserver.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With cleanup off, the drawable stays in place across detach and reattach; the monitor
        // stops either way.
        if (cleanupOnDetach) {
            setImageDrawable(null);
        }
        this.imageObserver.stop();
    }

    public void setCleanupOnDetachedFromWindow(boolean cleanupOnDetach) {
        this.cleanupOnDetach = cleanupOnDetach;
    }
}
