package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.services.ServiceUtils;

/**
 * Cart button: logs the gesture, then opens the sticker packs from this conversation.
 */
final class CartClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    
    CartClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("clicked on cart", ConversationActivity.class);
        ServiceUtils.openStickerPacks(activity, 10);
    }
}
