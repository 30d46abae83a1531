// Stands for the range-bar view library's RangeBar: a horizontal bar over evenly spaced ticks
// (tickStart to tickEnd, tickInterval apart) with two thumbs selecting a range. Dragging moves the
// nearer thumb to the nearest tick; each change is reported with the two tick indexes, and each
// thumb shows its value as pin text through the formatter.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bar of evenly spaced ticks with two thumbs that a press or drag moves to the nearest
 * tick, and tells the listener the new left and right tick indexes after each change.
 */
public class RangeBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tickStart = 0f;
    private float tickEnd = 5f;
    private float tickInterval = 1f;
    private boolean drawTicks = true;
    private int leftIndex;
    private int rightIndex = 5;
    private boolean draggingLeft;
    private k listener;
    private m formatter;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        // Only the base View attributes are applied here, so a bar laid out in XML starts with
        // ticks 0 to 5, one apart, and fixed colours, unlike the library, which reads its tick
        // range and colours from the layout's own attributes.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFFBDBDBD);
        barPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(0xFF0099CC);
        textPaint.setColor(0xFF000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    public void setDrawTicks(boolean drawTicks) {
        this.drawTicks = drawTicks;
        invalidate();
    }

    public void setOnRangeBarChangeListener(k listener) {
        this.listener = listener;
    }

    public void setPinTextFormatter(m formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        resetThumbs();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        resetThumbs();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        resetThumbs();
    }

    private int tickCount() {
        if (tickInterval <= 0f || tickEnd <= tickStart) {
            return 1;
        }
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    /** A change of ticks selects the whole range again and reports it. */
    private void resetThumbs() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        notifyChange();
        invalidate();
    }

    private void notifyChange() {
        if (listener != null) {
            listener.a(leftIndex, rightIndex);
        }
    }

    private float padding() {
        return 16 * density;
    }

    private float xOf(int index) {
        final int count = tickCount();
        final float width = getWidth() - 2 * padding();
        return padding() + (count <= 1 ? 0f : width * index / (count - 1));
    }

    private int indexAt(float x) {
        final int count = tickCount();
        final float width = getWidth() - 2 * padding();
        if (count <= 1 || width <= 0f) {
            return 0;
        }
        final int index = Math.round((x - padding()) * (count - 1) / width);
        return Math.max(0, Math.min(count - 1, index));
    }

    private String pinText(int index) {
        final float value = tickStart + index * tickInterval;
        final String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        return formatter != null ? formatter.a(text) : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float y = getHeight() * 2f / 3f;
        canvas.drawLine(padding(), y, getWidth() - padding(), y, barPaint);
        if (drawTicks) {
            for (int i = 0; i < tickCount(); i++) {
                canvas.drawCircle(xOf(i), y, 2 * density, barPaint);
            }
        }
        thumbPaint.setStrokeWidth(4 * density);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, thumbPaint);
        for (int index : new int[] {leftIndex, rightIndex}) {
            canvas.drawCircle(xOf(index), y, 8 * density, thumbPaint);
            canvas.drawText(pinText(index), xOf(index), y - 14 * density, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        final int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - xOf(leftIndex)) <= Math.abs(event.getX() - xOf(rightIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb moves to where the press is
            case MotionEvent.ACTION_MOVE:
                final int left = draggingLeft ? Math.min(index, rightIndex) : leftIndex;
                final int right = draggingLeft ? rightIndex : Math.max(index, leftIndex);
                if (left != leftIndex || right != rightIndex) {
                    leftIndex = left;
                    rightIndex = right;
                    notifyChange();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
