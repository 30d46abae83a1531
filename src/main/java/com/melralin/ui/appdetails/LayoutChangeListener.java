/*
 * One-shot layout listener: passes the view's laid-out width to updateGridMetrics, then
 * unregisters itself.
 */
package com.melralin.ui.appdetails;

import android.view.View;

final class LayoutChangeListener implements View.OnLayoutChangeListener
{
    final StickerDetailFragment fragment;
    final View view;

    LayoutChangeListener(final StickerDetailFragment fragment, final View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View v, int extraLeft, int extraTop, int extraRight, int extraBottom, int oldExtraLeft, int oldExtraTop, int oldExtraRight, int oldExtraBottom)
    {
        // The width is right minus left of the new bounds; for example, bounds from 0 to 1080 give
        // 1080.
        int totalWidth = extraRight - extraLeft;
        StickerDetailFragment.updateGridMetrics(fragment, totalWidth);
        // Removed after the first call, so later layout passes do not recompute the grid metrics.
        view.removeOnLayoutChangeListener(this);
    }
}
