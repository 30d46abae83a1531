/*
 * Runnable posted by BbmTablayout.setTabSplat that sets or clears the splat mark on one tab. It
 * does nothing when the strip is missing, when the position is not a child index, or when that tab
 * is not a SplatableImageView, which only the icon-only style creates.
 */
package com.melralin.bali.ui.main;

import android.view.View;

import com.melralin.bali.ui.main.customControls.SplatableImageView;

final class SplatTabTask implements Runnable {
    final BbmTablayout tabLayout;
    final int position;
    final boolean splat;

    SplatTabTask(BbmTablayout tabLayout, int position, boolean splat) {
        this.tabLayout = tabLayout;
        this.position = position;
        this.splat = splat;
    }

    public final void run() {
        if(this.tabLayout.tabStrip != null) {
            int tabCount = this.tabLayout.tabStrip.getChildCount();
            if(this.position < 0 || tabCount == 0 || this.position >= tabCount) {
                return;
            }

            View tabView = this.tabLayout.tabStrip.getChildAt(this.position);
            if(tabView instanceof SplatableImageView) {
                SplatableImageView tabView1 = (SplatableImageView)tabView;
                tabView1.setSplat(this.splat);
            }
        }

    }
}
