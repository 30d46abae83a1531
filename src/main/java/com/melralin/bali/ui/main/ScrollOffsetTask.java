/*
 * Runnable created for each a(position, offset) callback of TabPageChangeListener. It turns the
 * fractional offset into pixels using the tab's width, scrolls the tab bar so that tab sits near
 * the left edge, and moves the TabIndicatorLayout's selection bar to the same index and fraction.
 * When the listener's scrollState is 0 it also activates only the tab at that position and clears
 * its splat.
 */
package com.melralin.bali.ui.main;

import android.view.View;

import com.melralin.bali.ui.main.customControls.SplatableImageView;

final class ScrollOffsetTask implements Runnable {
    final TabPageChangeListener owner;
    final int position;
    final float offset;

    ScrollOffsetTask(TabPageChangeListener owner, int position, float positionOffset) {
        this.owner = owner;
        this.position = position;
        this.offset = positionOffset;
    }

    public final void run() {
        BbmTablayout tabLayout = this.owner.tabLayout;
        if(tabLayout.tabStrip != null) {
        	int tabCount = tabLayout.tabStrip.getChildCount();
            // An invalid child index ends the task before the indicator fields are touched.
            if(tabCount == 0 || this.position < 0 || this.position >= tabCount) {
                return;
            }

            View tabView = tabLayout.tabStrip.getChildAt(this.position);
            int offset = 0;
            if(tabView != null) {
                // For example, offset 0.5 on a 200 px wide tab gives 100 px.
                offset = (int)(this.offset * (float)tabView.getWidth());
            }

            int scrollState = this.owner.scrollState;
            int tabCount1 = tabLayout.tabStrip.getChildCount();
            if(this.position >= 0 && tabCount1 != 0 && this.position < tabCount1) {
                if(scrollState == 0) {
                    // Exactly one tab ends up activated, and if it is an image tab its splat is
                    // cleared.
                    for(int tabIndex = 0; tabIndex < tabLayout.tabStrip.getChildCount(); ++tabIndex) {
                        View v = tabLayout.tabStrip.getChildAt(tabIndex);
                        if(v != null) {
                            v.setActivated(tabIndex == this.position);
                            if(v.isActivated() && v instanceof SplatableImageView) {
                                SplatableImageView tabViewToScrollTo = (SplatableImageView)v;
                                tabViewToScrollTo.setSplat(false);
                            }
                        }
                    }
                }

                View tabView1 = tabLayout.tabStrip.getChildAt(this.position);
                if(tabView1 != null) {
                    // For example, tab left 400, offset 100 and tabPadding 32 give 468; the first
                    // tab at offset 0 scrolls to its left edge with no padding subtracted.
                    int scrollAmount = tabView1.getLeft() + offset;
                    if(this.position > 0 || offset > 0) {
                        scrollAmount -= tabLayout.tabPadding;
                    }

                    tabLayout.scrollTo(scrollAmount, 0);
                }
            }

            TabIndicatorLayout tabIndicatorLayout = tabLayout.tabStrip;
            tabIndicatorLayout.selectedIndex = this.position;
            tabIndicatorLayout.selectionOffset = this.offset;
            // invalidate makes onDraw repaint the bar at the new index and fraction.
            tabIndicatorLayout.invalidate();
        }

    }
}
