/*
 * Page-change listener that EmoticonStickerPager registers on its ViewPager. Both a methods do
 * nothing, while b moves the tab bar to the display index of the index it receives.
 */
package com.melralin.ui;

final class GalleryClickListener implements android.support.v4.view.dj {
    GalleryClickListener(final EmoticonStickerPager emoticonStickerPager) {
        this.pager = emoticonStickerPager;
    }

    final EmoticonStickerPager pager;

    @Override
    public final void a(final int arg0) {
    }

    @Override
    public final void a(final int arg0, final float arg1) {
    }

    @Override
    public final void b(int index) {
        this.pager.setTabBarPosition(this.pager.toDisplayIndex(index));
    }
}
