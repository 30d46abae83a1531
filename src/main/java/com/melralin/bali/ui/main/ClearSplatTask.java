/*
 * Runnable that clears the splat mark on one tab, given by its strip child index at construction.
 * An index outside the strip makes getChildAt return null, which fails the instanceof check, so
 * nothing happens; tabs that are not SplatableImageView are left alone as well.
 */
package com.melralin.bali.ui.main;

import android.view.View;

import com.melralin.bali.ui.main.customControls.SplatableImageView;

final class ClearSplatTask implements Runnable {
    final BbmTablayout tabLayout;
    final int position;

    ClearSplatTask(BbmTablayout tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    public final void run() {
        if(this.tabLayout.tabStrip != null) {
            View tabView = this.tabLayout.tabStrip.getChildAt(this.position);
            if(tabView instanceof SplatableImageView) {
                SplatableImageView tabView1 = (SplatableImageView)tabView;
                tabView1.setSplat(false);
            }
        }

    }
}
