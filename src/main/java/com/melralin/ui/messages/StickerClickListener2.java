/*
 * Forwards taps on a sticker image to the owning bubble's callback and logs each tap; with no
 * callback set, the tap is only logged.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.BbmLog;

final class StickerClickListener2 implements View.OnClickListener {
    final StickerBubble owner;

    StickerClickListener2(StickerBubble owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BbmLog.logWarning("Sticker Clicked", StickerBubble.class);
        if (this.owner.listener != null) {
            this.owner.listener.onStickerClicked(this.owner);
        }
    }
}
