/*
 * RecyclerView decoration that paints a divider drawable across each attached child, between the
 * parent's left and right padding, over the bottom dividerHeight pixels of the child.
 */
package com.melralin.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ei;
import android.util.TypedValue;
import android.view.View;

import com.melralin.R;

public final class ListDividerDecoration extends ei
{
    private Drawable divider;
    private int dividerHeight;

    public ListDividerDecoration(Context ctx)
    {
        this(ctx, R.drawable.list_divider);
    }

    public ListDividerDecoration(Context ctx, int dividerDrawable)
    {
        divider = ctx.getResources().getDrawable(dividerDrawable);
        // One density-independent pixel is converted to pixels, truncated, then raised to at least
        // 1: density 0.75 gives 0.75, which truncates to 0 and is lifted to 1, while density 3
        // gives 3.
        dividerHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f,
                ctx.getResources().getDisplayMetrics());
        dividerHeight = Math.max(dividerHeight, 1);
    }

    @Override
    public final void b(Canvas c, RecyclerView parent)
    {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only the children currently attached to the parent are painted.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            View childItem = parent.getChildAt(i);
            int childBottom = childItem.getBottom();
            // The divider ends at the child's bottom edge, so it covers the child's last rows of
            // pixels rather than the gap below the child.
            int top = childBottom - dividerHeight;
            divider.setBounds(left, top, right, childBottom);
            divider.draw(c);
        }
    }
}
