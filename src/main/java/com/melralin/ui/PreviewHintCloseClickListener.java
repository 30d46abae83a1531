/*
 * Close handler for the sticker preview hint. It hides the hint, clears the pager's hintView and
 * flag, and stores stickers_preview_show_hint as false in the app preferences.
 */
package com.melralin.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.melralin.Alaskaki;

final class PreviewHintCloseClickListener implements View.OnClickListener {
    PreviewHintCloseClickListener(final EmoticonStickerPager emoticonStickerPager) {
        this.pager = emoticonStickerPager;
    }

    final EmoticonStickerPager pager;

    @Override
    public final void onClick(final View view) {
        this.pager.showPreviewHint = false;
        this.pager.hintView.setVisibility(View.GONE);
        // Nulling hintView after hiding means setStickerPickerSelected would look it up and wire
        // it again.
        this.pager.hintView = null;

        final SharedPreferences prefs = Alaskaki.getPreferences();
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("stickers_preview_show_hint", false);
        editor.apply();
    }
}
