/*
 * Animates GIF content in a photo view. When the drawable is a GifImageDrawable, each onDraw may
 * advance it by one frame and then posts frameUpdater to the handler, to run after that frame's
 * delay. Between draws, the handler, frameUpdater and the drawable's elapsed and start timestamps
 * carry the state. An exception while advancing is logged as a corrupt GIF, and the superclass
 * still draws.
 */
package com.melralin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.melralin.BbmLog;
import f.a.a.a.d_2;

/**
 * 对{@link d_2}的简单扩展
 * 能渲染动图
 */

public class AnimatedPhotoView extends d_2 {

    /**
     * Bound to the looper of the thread that constructs the view, so frameUpdater is run on that
     * thread.
     */
    private final Handler handler;


    private final Runnable frameUpdater;

    public AnimatedPhotoView(Context context) {
        super(context);
        this.handler = new Handler(Looper.myLooper());
        this.frameUpdater = new FrameAdvancer(this);
    }

    public AnimatedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.myLooper());
        this.frameUpdater = new FrameAdvancer(this);
    }

    public AnimatedPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler(Looper.myLooper());
        this.frameUpdater = new FrameAdvancer(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {
            final Drawable d = getDrawable();
            if (d instanceof GifImageDrawable) {

                GifImageDrawable gifImageDrawable = (GifImageDrawable) d;
                long now = SystemClock.uptimeMillis();

                // Elapsed is stamped only once, on the first draw that finds it zero, using
                // uptime; it is not compared again here.
                if (gifImageDrawable.getElapsed() == 0) {
                    gifImageDrawable.setElapsed(now);
                }

                now = System.currentTimeMillis();
                long frameDelay = gifImageDrawable.getFrameDelay();
                // A frame advances when no start has been recorded or the delay has passed since
                // it was. With start 1000 and delay 100, a draw at 1050 keeps the frame, while one
                // at 1100 moves on and restarts the timer at 1100.
                if (gifImageDrawable.getStart() == 0 || now >= gifImageDrawable.getStart() + frameDelay) {
                    gifImageDrawable.setStart(now);
                    gifImageDrawable.nextFrame();
                }

                // Schedule the next frame update
                handler.postDelayed(frameUpdater, frameDelay);
            }

            // With no drawable at all, the superclass draw is skipped.
            if (d == null) {
                return;
            }
        } catch (Exception e) {
            BbmLog.logWarning(e, "Corrupt Gif detected");
        }

        super.onDraw(canvas);
    }
}
