/*
 * Draws a circular timer dial and lets the user set it by touch. The thumb angle maps to a
 * duration of up to four hours through a fixed table of Tick angle/duration pairs. Touches go
 * through a GestureDetector to GestureListener and trackTouch, which move the thumb and pick the
 * nearest tick's duration, and release snaps the thumb onto that tick. The duration field is only
 * assigned in applyDuration, which notifies listeners and starts the once-per-second RefreshTask
 * that keeps a countdown or the reported expire time current. updateLayout must run, through
 * onSizeChanged or setPadding, before onDraw, since it creates the paint and every radius.
 */
package com.briroto.android.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.lang.reflect.Method;
import java.util.Vector;

public class GTimerView extends View
{
    public GTimerView(Context context)
    {
        this(context, null);
    }

    public GTimerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, AttrIds.brirotoTimerStyle);
    }

    public GTimerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        try {
            // Requests a software layer through reflection, so the Canvas.clipPath used in onDraw
            // is not drawn with hardware acceleration; if the method is missing or the call fails,
            // the exception is swallowed and the default layer stays. 1 is the platform value of
            // LAYER_TYPE_SOFTWARE.
            Method setLayerType = View.class.getMethod("setLayerType", new Class[] {Integer.TYPE, Paint.class});
            final int LAYER_TYPE_SOFTWARE = 1;
            setLayerType.invoke(this, LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }

        // Extract theme values
        TypedArray a = context.obtainStyledAttributes(attrs, BrirotoStyleableIds.BrirotoTimer, defStyle, 0);

        // The field initializers (no minimum, unbounded maximum) have already run here, so they
        // act as defaults when the attributes are absent.
        maxWidth = a.getDimensionPixelSize(BrirotoStyleableIds.BrirotoTimer_android_maxWidth, maxWidth);
        maxHeight = a.getDimensionPixelSize(BrirotoStyleableIds.BrirotoTimer_android_maxHeight, maxHeight);
        includeFontPadding = a.getBoolean(BrirotoStyleableIds.BrirotoTimer_android_includeFontPadding, true);

        a.recycle();

        // Presses, drags and taps reach trackTouch through this detector; onTouchEvent feeds it
        // every event.
        gestureDetector = new GestureDetector(context, new GestureListener(this));

        Resources res = getResources();
        // Drawables and colors are loaded once here; setFillDrawable and setTickColorPrimary
        // replace them later without requesting a redraw.
        bgDrawable = res.getDrawable(BrirotoDrawableIds.briroto_timer_g_bg);
        fillDrawable = res.getDrawable(BrirotoDrawableIds.briroto_timer_g_fill);
        durationDrawable = res.getDrawable(BrirotoDrawableIds.briroto_timer_duration);
        thumbDrawable = res.getDrawable(BrirotoDrawableIds.briroto_timer_thumb);

        tickColorPrimary = res.getColor(BrirotoColorIds.briroto_tick_color_primary);
        tickColorSecondary = res.getColor(BrirotoColorIds.briroto_tick_color_secondary);

        ticks = new Vector<Tick>();

        // Each tick pairs a thumb angle in radians with a duration in ms, and both rise strictly
        // down the list, which the in-order scans in tickAt and applyDuration rely on. Durations
        // step by 5 minutes up to one hour at angle PI, then by 15 minutes up to four hours; every
        // third, then every fourth, tick is labeled.
        ticks.addElement(new Tick(this, true, 0.0, 0));
        ticks.addElement(new Tick(this, false, 0.2617993877991494, 300000));
        ticks.addElement(new Tick(this, false, 0.5235987755982988, 600000));
        ticks.addElement(new Tick(this, true, 0.7853981633974483, 900000));
        ticks.addElement(new Tick(this, false, 1.0471975511965976, 1200000));
        ticks.addElement(new Tick(this, false, 1.308996938995747, 1500000));
        ticks.addElement(new Tick(this, true, 1.5707963267948966, 1800000));
        ticks.addElement(new Tick(this, false, 1.832595714594046, 2100000));
        ticks.addElement(new Tick(this, false, 2.0943951023931953, 2400000));
        ticks.addElement(new Tick(this, true, 2.356194490192345, 2700000));
        ticks.addElement(new Tick(this, false, 2.6179938779914944, 3000000));
        ticks.addElement(new Tick(this, false, 2.8797932657906435, 3300000));
        ticks.addElement(new Tick(this, true, 3.141592653589793, 3600000));
        ticks.addElement(new Tick(this, false, 3.3379421944391554, 4500000));
        ticks.addElement(new Tick(this, false, 3.5342917352885173, 5400000));
        ticks.addElement(new Tick(this, false, 3.730641276137879, 6300000));
        ticks.addElement(new Tick(this, true, 3.9269908169872414, 7200000));
        ticks.addElement(new Tick(this, false, 4.123340357836604, 8100000));
        ticks.addElement(new Tick(this, false, 4.319689898685965, 9000000));
        ticks.addElement(new Tick(this, false, 4.516039439535327, 9900000));
        ticks.addElement(new Tick(this, true, 4.71238898038469, 10800000));
        ticks.addElement(new Tick(this, false, 4.908738521234052, 11700000));
        ticks.addElement(new Tick(this, false, 5.105088062083414, 12600000));
        ticks.addElement(new Tick(this, false, 5.301437602932776, 13500000));
        ticks.addElement(new Tick(this, true, 5.497787143782138, 14400000));
    }

    /**
     * Moves the dial to the touched point if it lies on the ring.
     * @return true if the touch was on the ring.
     */
    static boolean trackTouch(GTimerView timer, float x, float y, boolean clickableCenter, boolean enableExpire)
    {
        boolean handled = false;

        // The distance from the view center decides whether the touch counts: too near the center
        // or beyond diameter/1.8 is ignored.
        double d = Math.sqrt((timer.centerX - x) * (timer.centerX - x) + (timer.centerY - y) * (timer.centerY - y));
        do {
            // With clickableCenter the dead zone shrinks to a third of the inner radius, so
            // presses on the central label area also move the thumb.
            if (d < (clickableCenter ? timer.innerRadius / 3f : timer.innerRadius)) {
                break;
            }
            if (d > timer.diameter / 1.8f) {
                break;
            }

            handled = true;

            // Get the angle of the touch relative to the center of the view
            double angle = Math.atan2(y - timer.centerY, x - timer.centerX);
            // Bring the angle into [0, 2*PI] and clamp it to the dial's range
            while (angle > MAX_ANGLE) {
                angle -= MAX_ANGLE;
            }
            // atan2 returns -PI..PI, so adding one turn maps negative results into 0..2PI; with
            // screen y pointing down, the angle grows clockwise from the right-hand side.
            while (angle < 0) {
                angle += MAX_ANGLE;
            }

            // The gap between the last tick and a full turn is split: angles from HALF_MAX_ANGLE
            // upward jump to the first (zero) tick, while those between the last tick and it stay
            // on the last tick.
            if (angle >= HALF_MAX_ANGLE) {
                angle = timer.ticks.firstElement().angle;
            }
            else if (angle > timer.ticks.lastElement().angle) {
                angle = timer.ticks.lastElement().angle;
            }

            // During a drag, a move from below the lower bound straight to above the upper bound,
            // or the reverse, is taken as wrapping across the gap, so the thumb stays pinned at
            // zero or at the maximum instead of jumping.
            if (!enableExpire) {
                if (timer.angle < 0.7853981852531433 && angle > 4.71238899230957) {
                    angle = timer.ticks.firstElement().angle;
                }
                else if (timer.angle > 4.71238899230957 && angle < 0.7853981852531433) {
                    angle = timer.ticks.lastElement().angle;
                }
            }

            boolean invalidate = false;

            if (timer.angle != angle) {
                timer.angle = angle;
                invalidate = true;
            }
            // Touching ends any live countdown, so the refresh tick stops rewriting the duration
            // from modifyExpireTime.
            timer.modifyExpireTime = 0;

            timer.dragging = true;

            // The thumb follows the finger freely while the duration takes the nearest tick's
            // value; setAngle is false so the thumb only snaps on release. The non-short-circuit |
            // makes applyDuration run even when the angle already changed.
            Tick t = timer.tickAt(angle);
            if (timer.applyDuration(t.duration, false) | invalidate) {
                timer.invalidate();
            }
        } while(false);

        return handled;
    }

    public void setOnDurationChangedListener(OnDurationChangedListener durationListener)
    {
        this.durationListener = durationListener;
    }

    public void setOnExpireTimeChangedListener(OnExpireTimeChangedListener expireTimeListener)
    {
        this.expireTimeListener = expireTimeListener;
        if (this.expireTimeListener != null) {
            // start the clock
            refresh();
        }
    }

    public void setOnUserActionCompleteListener(OnUserActionCompleteListener userActionListener)
    {
        this.userActionListener = userActionListener;
    }

    public void setTimeProvider(TimeProvider timeProvider)
    {
        this.timeProvider = timeProvider;
    }

    /**
     * Sets the timer to duration mode.
     * @param duration The duration, in milliseconds.
     */
    public void setDurationMode(int duration)
    {
        // Clearing modifyExpireTime stops updateRemaining from recomputing the duration, so it
        // keeps the given value until the user changes it.
        modifyMode = false;
        modifyExpireTime = 0;
        if (applyDuration(duration, true)) {
            invalidate();
        }
    }

    /**
     * Sets the timer to modify mode, and sets the expire time of the timer.
     * @param expireTime The time, in milliseconds, when the timer expires.
     */
    public void setModifyMode(long expireTime)
    {
        // updateRemaining sets the duration to the time left at once, and refresh then keeps it
        // counting down each second.
        modifyMode = true;
        modifyExpireTime = expireTime;
        updateRemaining();
        refresh();
    }

    /**
     * Returns the duration of the timer.
     * @return The duration of the timer.
     */
    public int getDuration()
    {
        return (duration);
    }

    /**
     * Returns the time, in milliseconds, when the timer expires.
     * @return The time, in milliseconds, when the timer expires.
     */
    public long getExpireTime()
    {
        // Zero means no expire time; it is returned when not counting down and the duration is
        // still negative, as it is at the initial -1. Example: duration 600000 at time T gives
        // T+600000.
        long expireTime = 0;
        if (modifyExpireTime > 0) {
            expireTime = modifyExpireTime;
        } else if (duration >= 0) {
            expireTime = getTime() + (long)duration;
        }
        return (expireTime);
    }

    private static final int MINUTE_TICK = 60000;

    private long getTime() {
        // A supplied TimeProvider replaces the system clock for every time read, including the
        // countdown.
        return timeProvider != null ? timeProvider.currentTime() : System.currentTimeMillis();
    }

    private Typeface getTypeface(int weight)
    {
        switch (weight) {
            case Typeface.NORMAL:
            default:
                // Any weight other than BOLD falls back to the regular typeface.
                return typeface != null ? typeface : Typeface.DEFAULT;
            case Typeface.BOLD:
                return boldTypeface != null ? boldTypeface : Typeface.DEFAULT_BOLD;
        }
    }

    private void refresh()
    {
        // At most one task is posted, and only when a countdown or the expire-time listener needs
        // per-second updates. RefreshTask reposts itself and refreshTask is only cleared on
        // detach, so once started it keeps running.
        if ((null == refreshTask) && (isModifying() || (expireTimeListener != null))) {
            refreshTask = new RefreshTask(this);
            postDelayed(refreshTask, 1000);
        }
    }

    private boolean isModifying()
    {
        return (modifyExpireTime > 0);
    }

    /**
     * Scans the ascending ticks for the last one below angle and the first at or above it, then
     * returns the nearer, with ties going to the lower. Example: an angle just past halfway
     * between the 5- and 10-minute ticks gives the 10-minute tick; angle 0 returns the first tick.
     */
    private Tick tickAt(double angle)
    {
        Tick lower = ticks.firstElement();
        Tick upper = ticks.lastElement();

        for (Tick t : ticks) {
            if (angle > t.angle) {
                lower = t;
            }
            else if (angle <= t.angle) {
                upper = t;
                break;
            }
        }

        return ((angle - lower.angle) > (upper.angle - angle)) ? upper : lower;
    }

    /**
     * Stores a duration in ms, capped at the last tick's four hours, and returns whether a redraw
     * is needed, on which callers invalidate. With setAngle it also moves the thumb to the
     * matching angle. Listeners are told only when the value changes; refresh is called on every
     * call.
     */
    final boolean applyDuration(int duration, boolean setAngle)
    {
        boolean invalidate = false;
        if (duration > ticks.lastElement().duration) {
            duration = ticks.lastElement().duration;
        }

        if (setAngle) {
            Tick lower = ticks.firstElement();
            Tick upper = ticks.lastElement();

            // lower ends as the last tick not above duration and upper as the first not below it;
            // on an exact match both are that tick.
            for (Tick t : ticks) {
                if (duration >= t.duration) {
                    lower = t;
                }
                if (duration <= t.duration) {
                    upper = t;
                    break;
                }
            }

            // Interpolates linearly between the two ticks: 450000 ms, between the 300000 and
            // 600000 ticks, gives the midpoint of their angles. When both are the same tick, on an
            // exact match or a negative duration, its own angle is used and the division is
            // skipped.
            double angle = (upper.duration <= lower.duration) ? upper.angle :
                ((duration - lower.duration) * upper.angle + (upper.duration - duration) * lower.angle) / (upper.duration - lower.duration);
            if (this.angle != angle) {
                this.angle = angle;
                invalidate = true;
            }
        }
        if (this.duration != duration) {
            this.duration = duration;

            if (durationListener != null) {
                durationListener.onDurationChanged(this.duration);
            }
            // The expire time depends on the duration, so it is rechecked after every change.
            updateExpireTime();
            invalidate = true;
        }
        refresh();

        return (invalidate);
    }

    private void updateExpireTime()
    {
        if (expireTimeListener != null) {
            long expireTime = getExpireTime();
            // The cache suppresses repeat callbacks; in duration mode now plus duration moves with
            // the clock, so a refresh tick normally reports a new value.
            if (cachedExpireTime != expireTime) {
                cachedExpireTime = expireTime;
                expireTimeListener.onExpireTimeChanged(expireTime);
            }
        }
    }

    public void setFillDrawable(int resId) {
        fillDrawable = getResources().getDrawable(resId);
    }

    public void setTickColorPrimary(int color) {
        tickColorPrimary = color;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Recomputes padding, radii and the paint that onDraw depends on.
        updateLayout();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the self-reposting task; clearing refreshTask lets a later refresh call post a new
        // one.
        if (refreshTask != null) {
            removeCallbacks(refreshTask);
            refreshTask = null;
        }
        durationListener = null;
        expireTimeListener =  null;
        userActionListener = null;
        timeProvider = null;
        typeface = null;
        boldTypeface = null;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        super.setPadding(left, top, right, bottom);
        // Padding is cached by updateLayout, so a change recomputes the geometry.
        updateLayout();
    }

    @Override
    public void setMinimumWidth(int minimumWidth)
    {
        // Kept in a field because onMeasure uses it as the lower bound.
        minWidth = minimumWidth;
        super.setMinimumWidth(minWidth);
    }

    @Override
    public void setMinimumHeight(int minimumHeight)
    {
        minHeight = minimumHeight;
        super.setMinimumHeight(minHeight);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // An exact spec fixes the size; an at-most spec replaces the maximum.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int w = minWidth;
        int max_w = maxWidth;
        if (MeasureSpec.EXACTLY == widthMode) {
            w = widthSpecSize;
            max_w = widthSpecSize;
        }
        else if (MeasureSpec.AT_MOST == widthMode) {
            max_w = widthSpecSize;
        }

        int h = minHeight;
        int max_h = maxHeight;
        if (MeasureSpec.EXACTLY == heightMode) {
            h = heightSpecSize;
            max_h = heightSpecSize;
        }
        else if (MeasureSpec.AT_MOST == heightMode) {
            max_h = heightSpecSize;
        }

        // With no size from the parent on either axis, the default View measurement is used.
        if (widthSpecSize <= 0 && heightSpecSize <= 0)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else
        {
            // Uses the padding cached by updateLayout.
            final int inner_width = Math.max(0, widthSpecSize - (paddingLeft + paddingRight));
            final int inner_height = Math.max(0, heightSpecSize - (paddingTop + paddingBottom));
            int width = widthSpecSize;
            int height = heightSpecSize;
            // Makes the content area square: the side with the larger inner size, or with no size,
            // is cut to the other's inner size plus its own padding. Example: an AT_MOST 300x200
            // spec with no padding or minimums measures 200x200.
            if ((widthSpecSize <= 0) || ((heightSpecSize > 0) && (inner_width > inner_height)))
            {
                width = paddingLeft + paddingRight + inner_height;
            }
            else if ((heightSpecSize <= 0) || ((widthSpecSize > 0) && (inner_height > inner_width)))
            {
                height = paddingTop + paddingBottom + inner_width;
            }

            // Clamped below by the minimum (or the exact size) and above by the maximum, so an
            // EXACTLY spec always keeps its own size.
            w = Math.min(Math.max(width, w), max_w);
            h = Math.min(Math.max(height, h), max_h);
            setMeasuredDimension(w, h);
        }
    }

    private void updateLayout()
    {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // diameter is the smaller content side, and the face is centered in the content box.
        contentWidth = Math.max(0, getWidth() - (paddingLeft + paddingRight));
        contentHeight = Math.max(0, getHeight() - (paddingTop + paddingBottom));

        diameter = Math.min(contentWidth, contentHeight);
        centerX = paddingLeft + contentWidth / 2f;
        centerY = paddingTop + contentHeight / 2f;

        // Text scales with the dial: a 280 px diameter gives 20 px tick labels.
        textSize =  diameter / 14f;
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(getTypeface(Typeface.BOLD));
        paint.setShadowLayer(1.0f, 0.0f, 1.0f, 0xFFFFFFFF);

        float tickPadding = textSize / 2.5f;

        // With includeFontPadding the face shrinks to leave room outside it for tick labels: the
        // widest of the digit, check and cross glyphs plus padding on each side horizontally, one
        // text height plus padding vertically.
        if (includeFontPadding) {
            checkWidth = Math.max(Math.max(paint.measureText("1"), paint.measureText("\u2714")), paint.measureText("\u2718"));
            labelHeight = textSize;

            faceSize = Math.min(contentWidth - (checkWidth + tickPadding) * 2, contentHeight - (labelHeight + tickPadding) * 2);
        }
        else {
            checkWidth = 0;
            labelHeight = 0;

            faceSize = Math.min(contentWidth, contentHeight);
        }

        // The inner edge of the ring sits at 60% of the face radius, the thumb runs midway through
        // the ring, and the thumb spans 1.35 times the ring width. Example: face 280 gives radius
        // 140, inner 84, hand 112 and thumb half size 37.8.
        radius = faceSize / 2f;
        innerRadius = radius * 0.6f;
        handRadius = (radius + innerRadius) / 2f;
        tickRadius = radius + tickPadding;
        // Only the vertical label position uses this radius, so labels above and below the face
        // sit half a label height further out.
        tickLabelRadius = radius + tickPadding + labelHeight / 2f;
        thumbHalfSize = (radius - innerRadius) / 2f * 1.35f;

        left = centerX - radius;
        right = centerX + radius;
        top = centerY - radius;
        bottom = centerY + radius;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        Path clipPath = new Path();
        // Up to 420000 ms the fill is clipped to a fixed small wedge from the center out past the
        // right edge and down by half the ring width.
        boolean isSmall = (duration <= 420000);
        if (isSmall) {
            float g_width = (radius - innerRadius) / 2f;
            clipPath.moveTo(centerX, centerY);
            clipPath.lineTo(centerX+radius*1.1f, centerY - faceSize/3.5f);
            clipPath.lineTo(centerX+radius*1.1f, centerY + g_width);
            clipPath.lineTo(centerX, centerY + g_width);
        }
        else {
            // Longer durations clip to a sector: a line out to the upper right, then the face arc
            // from angle 0 clockwise to the thumb angle in degrees, on a rect grown by 1 px to
            // cover the face edge.
            clipPath.moveTo(centerX, centerY);
            clipPath.lineTo(centerX + radius * 1.1f, centerY - faceSize/3.5f);

            float startAngleDegrees = 0;
            float sweepAngleDegrees = (float)(angle * 180 / Math.PI);
            clipPath.arcTo(new RectF(left - 1f, top - 1f, right + 1f, bottom + 1f), startAngleDegrees, sweepAngleDegrees);
        }

        bgDrawable.setBounds((int)left, (int)top, (int)(right + 0.5f), (int)(bottom + 0.5f));
        bgDrawable.draw(canvas);

        // Below 5 minutes no fill is drawn at all. Save and restore keep the clip off later
        // drawing, and a failing clip only skips the fill.
        if (duration >= 5 * 60 * 1000) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            try {
                canvas.clipPath(clipPath);
                fillDrawable.setBounds((int)left, (int)top, (int)(right + 0.5f), (int)(bottom + 0.5f));
                fillDrawable.draw(canvas);
            } catch (Exception e) {}
            canvas.restore();
        }

        canvas.save();
        // The duration disc spans 43% of the face radius and is drawn from a translated origin.
        int durationRadius = (int)(radius * 0.43);
        int d = durationRadius * 2;
        canvas.translate(centerX - durationRadius, centerY - durationRadius);
        durationDrawable.setBounds(0, 0, d, d);
        durationDrawable.draw(canvas);
        canvas.restore();

        // Duration in minutes
        int durationInMinutes = (int)((duration + (long)MINUTE_TICK - 1) / (long)MINUTE_TICK);
        // Minutes round up: 61000 ms shows 2 minutes, and 4500000 ms is 75 minutes, shown as 1:15.
        int hours = durationInMinutes / 60;
        int minutes = durationInMinutes % 60;

        String label = null;
        int labelId = 0;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(55, 55, 55));

        // Hours with minutes draw one h:mm string and leave labelId 0, skipping the two-line label
        // below; whole hours, minutes alone, or zero use a number or mark over a unit string, with
        // the cross and expire-now in modify mode and the check and check-in otherwise.
        if (hours > 0) {
            if (minutes > 0) {
                float labelTextSize = faceSize / 6;
                paint.setTextSize(labelTextSize);
                drawShadowedText(canvas, centerX, centerY + labelTextSize/2.8f, paint,
                    String.format("%d:%02d", hours, minutes));
            }
            else {
                label = String.valueOf(hours);
                labelId = (1 == hours) ? BrirotoTimerStringIds.briroto_timer_hour : BrirotoTimerStringIds.briroto_timer_hours;
            }
        } else if (minutes > 0) {
            label = String.valueOf(minutes);
            labelId = (1 == minutes) ? BrirotoTimerStringIds.briroto_timer_minute : BrirotoTimerStringIds.briroto_timer_minutes;
        }  else if (modifyMode) {
            label = "\u2718";
            labelId = BrirotoTimerStringIds.briroto_timer_expire_now;
        } else {
            label = "\u2714";
            labelId = BrirotoTimerStringIds.briroto_timer_check_in;
        }

        // Stacks a large number at faceSize/4.5 above a unit caption at faceSize/14 around the
        // center.
        if (labelId > 0) {
            float hourFontSize = faceSize / 4.5f;
            float unitFontSize = faceSize / 14;
            float totalHeight = hourFontSize + unitFontSize;

            paint.setColor(Color.rgb(51, 51, 51));
            paint.setTextSize(hourFontSize);
            drawShadowedText(canvas, centerX, centerY - totalHeight/2f + hourFontSize - 0.15f * hourFontSize, paint, String.valueOf(label));

            paint.setTypeface(getTypeface(Typeface.NORMAL));
            paint.setTextSize(unitFontSize);
            drawShadowedText(canvas, centerX, centerY + totalHeight/2f - hourFontSize * 0.1f, paint, getResources().getString(labelId));
        }

        // Draw the thumb on the dial
        float x = centerX + handRadius * (float)Math.cos(angle);
        float y = centerY + handRadius * (float)Math.sin(angle);
        float dx = thumbHalfSize;
        thumbDrawable.setBounds((int)(x - dx), (int)(y - dx), (int)(x + dx + 0.5f), (int)(y + dx + 0.5f));
        thumbDrawable.draw(canvas);

        // Tick labels are drawn only when updateLayout reserved room for them.
        if (includeFontPadding) {
            // Draw the duration tick marks
            paint.setTypeface(getTypeface(Typeface.BOLD));
            paint.setTextSize(textSize);
            for (Tick t : ticks) {
                if (t.labeled) {
                    x = centerX + tickRadius * (float)Math.cos(t.angle);
                    y = centerY + tickLabelRadius * (float)Math.sin(t.angle);

                    // Lowers the baseline so the text centers vertically on the computed point.
                    y += (textSize / 2.65f);

                    String tick_str;
                    // Labels show hours once a tick reaches an hour, else minutes: 900000 ms shows
                    // 15 and 7200000 ms shows 2; the zero tick shows the same mark as the center
                    // label.
                    if (t.duration > 0) {
                        final int h = t.duration / 3600000;
                        final int m = (t.duration / 60000) % 60;
                        tick_str = (h > 0) ? String.valueOf(h) : String.valueOf(m);
                    }
                    else {
                        tick_str = String.valueOf(modifyMode ? '\u2718' : '\u2714');
                    }

                    // Ticks up to the current duration take the primary color.
                    paint.setColor((t.duration <= duration) ? tickColorPrimary : tickColorSecondary);

                    Paint.Align numberAlign;
                    // Labels left of center are right-aligned and those right of it left-aligned,
                    // so text extends away from the face; within 1 px of the vertical axis they
                    // are centered.
                    if ((centerX - x) > 1.0f) {
                        numberAlign = Paint.Align.RIGHT;
                    }
                    else if ((x - centerX) > 1.0f) {
                        numberAlign = Paint.Align.LEFT;
                    }
                    else {
                        numberAlign = Paint.Align.CENTER;
                    }
                    paint.setTextAlign(numberAlign);

                    drawShadowedText(canvas, x, y, paint, tick_str);
                }
            }
        }
    }

    private static void drawShadowedText(Canvas canvas, float x, float y, Paint paint, String text) {
        // Draws the text twice, first with a dark shadow shifted up, then with a light one shifted
        // down; the shadow radius is text size / 32 capped at 1, e.g. 0.5 for 16 px text.
        float shadowRadius = Math.min(paint.getTextSize() / 32.0f, 1.0f);

        paint.setShadowLayer(shadowRadius, 0.0f, -shadowRadius, 0xFF6D6D6D);
        canvas.drawText(text, x, y, paint);
        paint.setShadowLayer(shadowRadius, 0.0f, shadowRadius, 0xFFFCFCFC);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;
        // Non-clickable views leave the touch unhandled for the parent.
        if (isClickable()) {
            handled = true;
            final int action = MotionEventCompat.getActionMasked(event);

            // When the detector reports a touch it handled, every ancestor is told not to
            // intercept, so scrolling containers do not take the drag.
            if (gestureDetector.onTouchEvent(event)) {
                // intercept and steal all subsequent events
                for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            else if ((MotionEvent.ACTION_CANCEL == action) || (MotionEvent.ACTION_UP == action)) {
                Tick t = tickAt(angle);

                if (t != null) {
                    modifyExpireTime = 0;
                    if (applyDuration(t.duration, true)) {
                        invalidate();
                    }
                    if (dragging) {
                        if (userActionListener != null) {
                            userActionListener.onUserActionComplete();
                        }
                        dragging = false;
                    }
                }
                else if (0 != dragOffset) {
                    dragOffset = 0;
                    invalidate();
                }
            }
        }
        return (handled);
    }

    final void updateRemaining()
    {
        // In modify mode the duration becomes the time left until modifyExpireTime, floored at
        // zero, and the thumb follows it: 90 s left gives 90000 ms. Otherwise only the reported
        // expire time is refreshed.
        if (isModifying()) {
            long current = getTime();
            int duration = (modifyExpireTime > current) ? (int)(modifyExpireTime - current) : 0;
            if (applyDuration(duration, true)) {
                invalidate();
            }
        }
        else {
            updateExpireTime();
        }
    }

    /**
     * One full turn; trackTouch brings touch angles into it.
     */
    private static final double MAX_ANGLE = Math.PI * 2;
    /**
     * Touch angles from here up to a full turn snap to the first tick; see trackTouch.
     */
    private static final double HALF_MAX_ANGLE = 5.890486225480862;

    private OnDurationChangedListener durationListener;
    private OnExpireTimeChangedListener expireTimeListener;
    private OnUserActionCompleteListener userActionListener;
    private TimeProvider timeProvider;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int minWidth;
    private int minHeight;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private Typeface typeface;
    private boolean includeFontPadding = true;
    private Typeface boldTypeface;
    private RefreshTask refreshTask;
    /**
     * -1 until applyDuration first runs; getExpireTime treats a negative value as no expire time.
     */
    private int duration = -1;
    /**
     * Positive only while counting down to this absolute time; zero otherwise.
     */
    long modifyExpireTime;
    /**
     * Last expire time sent to the listener, kept so repeats are skipped.
     */
    private long cachedExpireTime;
    // timer
    Vector<Tick> ticks;
    /**
     * Thumb angle in radians, from the first to the last tick's angle.
     */
    double angle;
    private float dragOffset;
    /**
     * Picks the cross and expire-now label at zero instead of check-in; unlike modifyExpireTime, a
     * touch does not clear it.
     */
    private boolean modifyMode;
    /**
     * Set by trackTouch and cleared on release after notifying the user-action listener.
     */
    boolean dragging;

    // Drawables
    private Drawable bgDrawable, fillDrawable, durationDrawable, thumbDrawable;
    private int tickColorPrimary, tickColorSecondary;
    private GestureDetector gestureDetector;

    // Layout
    private float contentWidth;
    private float contentHeight;
    /**
     * diameter, centerX, centerY and innerRadius are package-visible for the hit test in
     * trackTouch.
     */
    float diameter;
    float centerX, centerY;

    private float faceSize;
    private float radius;
    float innerRadius;
    private float checkWidth;
    private float labelHeight;

    private Paint paint;
    private float textSize;

    private float handRadius;
    private float tickRadius;
    private float tickLabelRadius;

    private float thumbHalfSize;

    private float left, right, top, bottom;
}
