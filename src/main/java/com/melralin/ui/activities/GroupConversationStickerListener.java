/*
 * Sticker picker callback that sends the clicked sticker to the current group conversation and
 * then closes the picker.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.StickerPack;
import com.melralin.group.GroupService;
import com.melralin.group.GroupStickerSend;
import com.melralin.ui.StickerPickerListener;

final class GroupConversationStickerListener implements StickerPickerListener {
    final GroupConversationActivity activity;

    GroupConversationStickerListener(GroupConversationActivity groupconversationactivity) {
        super();
        activity = groupconversationactivity;
    }

    @Override
    public final void onStickerClicked(StickerPack sticker, int i) {
        AppLog.logGesture("Group Sticker clicked", GroupConversationActivity.class);
        ((GroupService) Alaskaki.getGroupsModel()).send(new GroupStickerSend(activity.getString(R.string.conversation_groups_alt_sticker_sent), activity.conversationUri, sticker.id));
        // Both the picker view and the activity's picker state are hidden, so the two stay
        // consistent.
        activity.stickerPicker.hide();
        activity.hideStickerPicker();
    }
}
