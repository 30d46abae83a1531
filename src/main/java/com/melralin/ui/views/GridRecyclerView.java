/*
 * A RecyclerView that sets up its own GridLayoutManager with three columns. Once a desired column
 * width is set, each measure pass recomputes the column count from the measured width before
 * normal measuring.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class GridRecyclerView extends RecyclerView {
    private final GridLayoutManager layoutManager;
    /**
     * -1 means no width has been set. Any value of 0 or less leaves the span count as it is.
     */
    private int desiredColumnWidth = -1;

    public GridRecyclerView(Context context) {
        this(context, null);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new GridLayoutManager(context, 3);
        setLayoutManager(layoutManager);
    }

    public void setDesiredColumnWidth(int desiredColumnWidth) {
        this.desiredColumnWidth = desiredColumnWidth;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measuredWidth = View.MeasureSpec.getSize(widthSpec);
        if(desiredColumnWidth > 0) {
            // The division truncates; for example, a width of 1080 with a desired width of 300
            // gives 3 columns. A width of 200 gives 0, which is raised to 1.
            int columnCount = Math.max(1, measuredWidth / desiredColumnWidth);
            layoutManager.setSpanCount(columnCount);
        }
        // The span count is set first, so this measure pass already lays out with the new count.
        super.onMeasure(widthSpec, heightSpec);
    }

    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }
}
