/*
 * Sticker selection callback for GroupConversationActivity that wraps the chosen sticker message
 * holder and the activity in a StickerDetailsAction. It passes that action to
 * ConditionMonitor.watch instead of acting on the sticker directly.
 */
package com.melralin.ui.activities;

import com.melralin.async.ConditionMonitor;
import com.melralin.ui.messages.StickerDetailsAction;
import com.melralin.ui.messages.StickerMessageHolder;
import com.melralin.ui.messages.StickerSelectionCallback;

final class GroupConversationMessageListener implements StickerSelectionCallback {
    final GroupConversationActivity activity;

    GroupConversationMessageListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onStickerSelected(StickerMessageHolder stickermessageholder) {
        ConditionMonitor.watch(new StickerDetailsAction(stickermessageholder, activity));
    }
}
