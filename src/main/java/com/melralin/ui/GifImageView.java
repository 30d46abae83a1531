/*
 * Plays GifImageDrawable content frame by frame, and freezes it into a still bitmap when animation
 * is not allowed or has run longer than 8 seconds. onDraw calls getAnimatedDrawable, which
 * advances the gif once its frame delay has passed and posts frameUpdater on handler after that
 * delay. setImageDrawable clears the gif's elapsed stamp, so each newly set gif gets a fresh time
 * limit. The two flags take effect on the next draw.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melralin.AppLog;

/** An ImageView that animates GifImageDrawables.
 *
 */
public class GifImageView extends ImageView {
    protected boolean animationAllowed = true;
    protected boolean limitedLength = true;
    private boolean staticFrameShown;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onDraw(Canvas canvas) {
        try {
            // A null drawable skips drawing. An exception while advancing a corrupt gif is logged,
            // and ImageView still draws the frame.
            if (getAnimatedDrawable() == null) {
                return;
            }
        } catch (Exception e) {
            // Something inside the Gif has failed
            AppLog.logWarning(e, "Corrupt Gif detected", new Object[0]);
        }
        super.onDraw(canvas);
    }

    /**
     * The handler is bound to the looper of the thread that creates the view, so the posted
     * updates run on that thread.
     */
    final private Handler handler = new Handler(Looper.myLooper());
    final private Runnable frameUpdater = new GifFrameRunnable(this);

    /** Advances the GifImageDrawable of this view, if any, and returns the drawable to show. */
    protected final Drawable getAnimatedDrawable() {
        Drawable drawable = getDrawable();
        if ((drawable != null) && (drawable instanceof GifImageDrawable)) {
            final GifImageDrawable gif = (GifImageDrawable) drawable;
            long now = SystemClock.uptimeMillis();
            // An elapsed value of 0 means not started, so the first draw stamps it with uptime and
            // the 8000 ms limit counts from there.
            if (gif.getElapsed() == 0) {
                gif.setElapsed(now);
            }
            if (!animationAllowed ||
                (limitedLength && (now - gif.getElapsed() > 8000L))) {
                // staticFrameShown makes the frame copy happen once. After the BitmapDrawable is
                // swapped in, the view no longer holds a gif, so later calls return that bitmap
                // unchanged. On OutOfMemoryError the flag is still set, so no retry is made.
                if (!staticFrameShown) {
                    try {
                        Bitmap cur = gif.getCurrentFrame();
                        int curHeight, curWidth;
                        if (cur != null &&
                                (curHeight = cur.getHeight()) > 0 && (curWidth = cur.getWidth()) > 0) {
                            cur = Bitmap.createScaledBitmap(cur, curWidth, curHeight, false);
                        } else if (cur != null) {
                            cur = Bitmap.createBitmap(cur);
                        }
                        drawable = new BitmapDrawable(getResources(), cur);
                        setImageDrawable(drawable);
                    } catch(OutOfMemoryError error) {
                        AppLog.logError("Cannot stop animation", new Object[0]);
                    }
                    staticFrameShown = true;
                }
            } else {
                long curTime = System.currentTimeMillis();
                final long nextFrameTime = gif.getFrameDelay();
                // A start of 0 means no frame has been shown yet; otherwise the gif advances only
                // when the wall clock passes start plus the delay, so start 1000 with delay 100
                // advances at 1100 or later.
                if ((gif.getStart() == 0) || curTime >= (gif.getStart() + nextFrameTime)) {
                    gif.setStart(curTime);
                    gif.nextFrame();
                }
                handler.postDelayed(frameUpdater, nextFrameTime);
                // The flag is cleared while animating so that a later stop makes a fresh still of
                // the frame shown then.
                staticFrameShown = false;
            }
        }
        return drawable;
    }

    /** Sets whether this view should limit how long it plays GIFs before stopping with a static image */
    public void setLimitedLengthAnimation(boolean shouldLimit) {
        limitedLength = shouldLimit;
    }

    /** Sets whether this view is allowed to animate */
    public void setAnimationAllowed(boolean shouldAnimate) {
        animationAllowed = shouldAnimate;
    }

    /** Sets the given drawable and resets its elapsed time */
    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if ((drawable != null) && (drawable instanceof GifImageDrawable)) {
            ((GifImageDrawable) drawable).setElapsed(0);
        }
    }

    protected void redraw() {
        invalidate();
    }
}
