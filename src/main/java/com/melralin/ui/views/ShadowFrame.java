package com.melralin.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A card-like frame with a drop shadow; its content is a layout set with setViewStub. Subclasses
 * set their content and look up their views in initViews, which every constructor calls.
 */
public class ShadowFrame extends FrameLayout {

    public ShadowFrame(Context context) {
        super(context);
        initViews(context);
    }

    public ShadowFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShadowFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    protected void initViews(Context context) {
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Replaces the frame's content with the given layout. */
    public final void setViewStub(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
