/*
 * Lays out at most one child, the first. The group sizes itself to that child's measured size and
 * gives the child its whole area; any further children are neither measured nor laid out.
 */
package com.melralin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;

@SuppressWarnings({"InfiniteRecursion"})
public class SingleChildViewGroup extends ViewGroup {

    public SingleChildViewGroup(final Context context) {
        this(context, null);
    }

    public SingleChildViewGroup(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChildViewGroup(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no child, the group takes the sizes carried by the specs as they are.
        int height = MeasureSpec.getSize(heightMeasureSpec);

        final Optional<View> view = this.getView();
        if (view.isPresent()) {
            final View child = view.get();
            // The parent's specs pass to the child unchanged, so the child decides its size within
            // them.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }

        this.setMeasuredDimension(width, height);
    }

    private Optional<View> getView() {
        return this.getChildCount() > 0 ? Optional.of(this.getChildAt(0)) : Optional.<View>absent();
    }

    @SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final Optional<View> view = this.getView();
        if (view.isPresent()) {
            // Child coordinates are relative to this group: bounds from left 10 to right 110 give
            // a child spanning 0 to 100.
            view.get().layout(0, 0, right - left, bottom - top);
        }
    }
}
