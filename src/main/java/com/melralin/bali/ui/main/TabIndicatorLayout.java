/*
 * Horizontal LinearLayout that holds the tab views and paints a selection bar and a full-width
 * divider line along its bottom. ScrollOffsetTask writes selectedIndex and selectionOffset and
 * then invalidates, and onDraw blends the bar between the selected tab and the next one by that
 * fraction.
 */
package com.melralin.bali.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melralin.R;

final class TabIndicatorLayout extends LinearLayout {
    private final Paint indicatorPaint;
    private final Paint dividerPaint;
    private int indicatorHeight;
    private int dividerHeight;
    final BbmTablayout tabLayout;
    int selectedIndex;
    float selectionOffset;

    TabIndicatorLayout(BbmTablayout tabLayout, Context context) {
        super(context, (AttributeSet)null);
        this.tabLayout = tabLayout;
        // LinearLayout skips onDraw unless this flag is cleared.
        this.setWillNotDraw(false);
        this.indicatorPaint = new Paint();
        this.dividerPaint = new Paint();
        float density = this.getResources().getDisplayMetrics().density;
        // Heights of 3dp and 1dp, truncated to whole pixels.
        this.indicatorHeight = (int)(3.0F * density);
        this.dividerHeight = (int)(1.0F * density);
        this.dividerPaint.setColor(context.getResources().getColor(R.color.divider_color));
        this.indicatorPaint.setColor(context.getResources().getColor(R.color.transparent));
    }

    protected final void onDraw(Canvas canvas) {
        int bottomY = this.getHeight();
        int indicatorX1 = 0;
        int indicatorX2 = 0;
        int childCount = this.getChildCount();
        if(childCount > 0) {
            // selectedIndex starts at 0 and is set only by ScrollOffsetTask, after that task
            // checks its range.
            View tabView = this.getChildAt(this.selectedIndex);
            indicatorX1 = tabView.getLeft();
            indicatorX2 = tabView.getRight();
            if(this.selectionOffset > 0.0F && this.selectedIndex < childCount - 1) {
                View nextTabView = this.getChildAt(this.selectedIndex + 1);
                // Linear blend: with the current tab at 0..100, the next at 100..200 and offset
                // 0.25, the bar spans 25..125.
                indicatorX1 = (int)((float)indicatorX1 * (1.0F - this.selectionOffset) + this.selectionOffset * (float)nextTabView.getLeft());
                indicatorX2 = (int)((float)indicatorX2 * (1.0F - this.selectionOffset) + this.selectionOffset * (float)nextTabView.getRight());
            }
        }

        canvas.drawRect((float)indicatorX1, (float)(bottomY - this.indicatorHeight), (float)indicatorX2, (float)bottomY, this.indicatorPaint);
        // Drawn after the indicator, so the divider overlaps the bar's bottom pixels; both are
        // painted before the children.
        canvas.drawRect(0.0F, (float)(bottomY - this.dividerHeight), (float)this.getWidth(), (float)bottomY, this.dividerPaint);
        super.onDraw(canvas);
    }
}
