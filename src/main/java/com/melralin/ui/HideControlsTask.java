/*
 * Shared click handler for the pager's emoticon and shop buttons, which picks its action from the
 * clicked view's id.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.R;

final class HideControlsTask implements View.OnClickListener {
    HideControlsTask(final EmoticonStickerPager emoticonStickerPager) {
        this.pager = emoticonStickerPager;
    }

    final EmoticonStickerPager pager;

    @Override
    public final void onClick(final View v) {
        // The emoticon button returns to the emoticon grid. The shop button forwards to
        // cartClickListener only when one is set, and any other id does nothing.
        switch (v.getId()) {
            case R.id.emoticon_button:
                this.pager.showEmoticonPicker();
                break;
            case R.id.shop_button:
                if (this.pager.cartClickListener != null) {
                    this.pager.cartClickListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
