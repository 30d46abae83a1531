package com.melralin.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/** A spacer view sized in DP instead of pixels, scaled by the vertical screen density.
 * The width is fixed at 1 DP; the height is given to the constructor and can be changed
 * with setHeightDp().
 */
public final class DpSpacerView extends View {
    /**
     * Width and height stay in DP and are converted to pixels on every measure.
     */
    public DpSpacerView(final Context context, final int height) {
        super(context);
        this.widthDp = 1;
        this.heightDp = height;
    }

    public void setHeightDp(final int height) {
        heightDp = height;
        requestLayout();
    }

    /**
     * For example, a ydpi of 320 with 16 DP gives 320 / 160 * 16 = 32 px.
     */
    private int dpToPx(final int dp) {
        final Resources r = getContext().getResources();
        return Math.round(r.getDisplayMetrics().ydpi / 160.0F * dp);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize lets an EXACTLY or AT_MOST spec from the parent override the DP size.
        setMeasuredDimension(getDefaultSize(dpToPx(widthDp), widthMeasureSpec),
            getDefaultSize(dpToPx(heightDp), heightMeasureSpec));
    }

    /**
     * These initializers run before the constructor body, which then overwrites both values.
     */
    private int widthDp = 16;
    private int heightDp = 16;
}
