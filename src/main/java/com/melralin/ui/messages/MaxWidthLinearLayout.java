/*
 * A LinearLayout whose width is capped by the max width in the MaxWidthLinearLayout styleable. The
 * cap is used only when it is positive and smaller than the width offered by the parent.
 */
package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melralin.R;

public class MaxWidthLinearLayout extends LinearLayout {

    private int mMaxWidth;

    public MaxWidthLinearLayout(final Context context) {
        super(context);
    }

    public MaxWidthLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);
        final int maxWidth = a.getDimensionPixelSize(0, mMaxWidth);
        a.recycle();
        // A zero or negative attribute leaves the cap at zero, and onMeasure treats zero as no
        // limit.
        if (maxWidth > 0) {
            mMaxWidth = maxWidth;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = originalWidth;

        if ((mMaxWidth < width) && (mMaxWidth > 0)) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // The measure mode is kept. For example, an offer of 800 px with a 600 px cap becomes
            // 600 px in the same mode, while an offer of 400 px passes through unchanged.
            width = MeasureSpec.makeMeasureSpec(mMaxWidth, widthMode);
        }
        else {
            width = widthMeasureSpec;
        }

        super.onMeasure(width, heightMeasureSpec);
    }
}
