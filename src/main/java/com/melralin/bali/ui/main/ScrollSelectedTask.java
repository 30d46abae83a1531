/*
 * Runnable posted when TabPageChangeListener's state becomes 0. It activates only the tab at the
 * listener's selectedPosition, clears that tab's splat, and scrolls the bar to it with no
 * fractional offset; the indicator fields are left unchanged.
 */
package com.melralin.bali.ui.main;

import android.view.View;

import com.melralin.bali.ui.main.customControls.SplatableImageView;

final class ScrollSelectedTask implements Runnable {
    final TabPageChangeListener owner;

    ScrollSelectedTask(TabPageChangeListener owner) {
        this.owner = owner;
    }

    public final void run() {
        BbmTablayout tabLayout = this.owner.tabLayout;
        int selectedPosition = this.owner.selectedPosition;
        int splat = 0;
        // Read when the task runs rather than when it is posted, so a state change in between
        // skips the activation loop.
        int mScrollState = this.owner.scrollState;
        if(tabLayout.tabStrip != null) {
            int tabCount = tabLayout.tabStrip.getChildCount();
            if(selectedPosition < 0 || tabCount == 0 || selectedPosition >= tabCount) {
                return;
            }

            if(mScrollState == 0) {
                for(int tabIndex = 0; tabIndex < tabLayout.tabStrip.getChildCount(); ++tabIndex) {
                    View tabView = tabLayout.tabStrip.getChildAt(tabIndex);
                    if(tabView != null) {
                        tabView.setActivated(tabIndex == selectedPosition);
                        if(tabView.isActivated() && tabView instanceof SplatableImageView) {
                            SplatableImageView v = (SplatableImageView)tabView;
                            v.setSplat(false);
                        }
                    }
                }
            }

            View tabView1 = tabLayout.tabStrip.getChildAt(selectedPosition);
            if(tabView1 != null) {
                // splat is 0 here, so the target is the tab's left edge less tabPadding for any
                // tab after the first; for example, left 300 and padding 32 give 268.
                int scrollAmount = tabView1.getLeft() + splat;
                if(selectedPosition > 0 || splat > 0) {
                    scrollAmount -= tabLayout.tabPadding;
                }

                tabLayout.scrollTo(scrollAmount, 0);
            }
        }

    }
}
