/*
 * Registered on the pager by BbmTablayout.setViewPager. It stores the last position from b and the
 * last state from a(int), which the posted tasks read. a(int, float) posts a ScrollOffsetTask; b
 * posts a ClearSplatTask for the previously stored position, then stores the new one; a(int) posts
 * a ScrollSelectedTask when the state becomes 0.
 */
package com.melralin.bali.ui.main;

import android.support.v4.view.dj;

final class TabPageChangeListener
        implements dj {
    final BbmTablayout tabLayout;

    int selectedPosition;
    int scrollState;

    TabPageChangeListener(BbmTablayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public final void a(int position, float positionOffset) {
        if(this.tabLayout.tabStrip != null) {
            this.tabLayout.tabStrip.post(new ScrollOffsetTask(this, position, positionOffset));
        }
    }

    public final void b(int position) {
        if(this.tabLayout.tabStrip != null) {
            // The old position is captured before it is replaced, so the clear targets the tab
            // being left.
            this.tabLayout.tabStrip.post(new ClearSplatTask(this.tabLayout, this.selectedPosition));
        }
        this.selectedPosition = position;
    }

    public final void a(int state) {
        this.scrollState = state;
        if(this.scrollState == 0 && this.tabLayout.tabStrip != null) {
            this.tabLayout.tabStrip.post(new ScrollSelectedTask(this));
        }
    }
}
