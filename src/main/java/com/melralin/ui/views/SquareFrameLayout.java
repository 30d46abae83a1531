package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as high as it is wide; after each measure it reports its side length to the listener.
 */
public class SquareFrameLayout extends FrameLayout {
    private IndexSelectedListener measureListener;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnMeasureListener(IndexSelectedListener listener) {
        this.measureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        if (measureListener != null) {
            measureListener.onIndexSelected(getMeasuredWidth());
        }
    }
}
