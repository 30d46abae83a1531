/*
 * Click listener shared by all tabs: it finds the clicked view's strip index by identity and
 * selects that pager page. Only when that tab was already current is the TabClickListener told, so
 * repeated taps reach onTabClick but plain page switches do not.
 */
package com.melralin.bali.ui.main;

import android.view.View;

final class TabClickHandler
        implements android.view.View.OnClickListener {
    final BbmTablayout tabLayout;

    TabClickHandler(BbmTablayout bbmTablayout) {
        tabLayout = bbmTablayout;
    }

    public final void onClick(View view) {
        for(int tabIndex = 0; tabIndex < tabLayout.tabStrip.getChildCount(); ++tabIndex) {
            if(view == tabLayout.tabStrip.getChildAt(tabIndex)) {
                // Captured before setCurrentItem so a tap on the current tab can be told apart.
                int oldIndex = tabLayout.viewPager.getCurrentItem();
                tabLayout.viewPager.setCurrentItem(tabIndex);
                if(oldIndex == tabIndex) {
                    if(tabLayout.clickListener != null) {
                    	tabLayout.clickListener.onTabClick(tabIndex);
                    }
                }
                break;
            }
        }

    }
}
