/*
 * Scroll view that suppresses its top fading edge by reporting zero strength, so only the
 * inherited bottom-edge fade remains.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that fades out the bottom edge only.
 */
public class BottomEdgeFadingScrollView extends ScrollView {

    public BottomEdgeFadingScrollView(Context context) {
        super(context);
    }

    public BottomEdgeFadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomEdgeFadingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Zero strength draws no top fade at any scroll position; the bottom strength comes
        // unchanged from ScrollView.
        return 0;
    }

}
