/*
 * Runnable posted from onAttachedToWindow that syncs the tab bar to the pager's current item: that
 * tab alone is activated, its splat is cleared, and the bar scrolls it near the left edge. Nothing
 * happens when the pager or strip is missing or the item is not a valid tab index.
 */
package com.melralin.bali.ui.main;

import android.view.View;

import com.melralin.bali.ui.main.customControls.SplatableImageView;

final class ScrollToCurrentTask implements Runnable {
    final BbmTablayout tabLayout;

    ScrollToCurrentTask(BbmTablayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public final void run() {
        if(this.tabLayout.viewPager != null) {
            int position = this.tabLayout.viewPager.getCurrentItem();
            int offset = 0;
            int splat = 0;
            if(this.tabLayout.tabStrip != null) {
                int tabCount = this.tabLayout.tabStrip.getChildCount();
                if(position < 0 || tabCount == 0 || position >= tabCount) {
                    return;
                }

                // splat is 0 at this point, so the activation loop runs on every call.
                if(splat == 0) {
                    for(int tabView = 0; tabView < this.tabLayout.tabStrip.getChildCount(); ++tabView) {
                        View v = this.tabLayout.tabStrip.getChildAt(tabView);
                        if(v != null) {
                            v.setActivated(tabView == position);
                            if(v.isActivated() && v instanceof SplatableImageView) {
                                SplatableImageView tabView1 = (SplatableImageView)v;
                                tabView1.setSplat(false);
                            }
                        }
                    }
                }

                View tabView2 = this.tabLayout.tabStrip.getChildAt(position);
                if(tabView2 != null) {
                    // offset is 0, so position 0 scrolls to its left edge and later tabs scroll to
                    // their left edge minus tabPadding.
                    int scrollX = tabView2.getLeft() + offset;
                    if(position > 0 || offset > 0) {
                        scrollX -= this.tabLayout.tabPadding;
                    }

                    this.tabLayout.scrollTo(scrollX, 0);
                }
            }

        }
    }
}
