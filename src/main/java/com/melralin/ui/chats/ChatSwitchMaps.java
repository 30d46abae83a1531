package com.melralin.ui.chats;

import com.melralin.group.MessageType2;
import com.melralin.messaging.UpdateType;

/**
 * Switch tables of the group chat adapter: a group message's type and an update's kind to the
 * case that picks its view type, and a view type id (minus 1) to the case that picks its bubble.
 * A 0 entry falls to the switch's default.
 */
final class ChatSwitchMaps {
    static final int[] messageTypes = new int[MessageType2.values().length];
    static final int[] updateTypes = new int[UpdateType.values().length];
    /** Identity: view type id n uses bubble case n; HIDDEN has no case and gets the empty spacer. */
    static final int[] viewTypes = new int[ConversationViewType.HIDDEN];

    static {
        messageTypes[MessageType2.Update.ordinal()] = 1;
        messageTypes[MessageType2.Text.ordinal()] = 2;
        messageTypes[MessageType2.Photo.ordinal()] = 3;
        messageTypes[MessageType2.Sticker.ordinal()] = 4;
        messageTypes[MessageType2.System.ordinal()] = 5;

        // Calendar and list updates share the group update bubble.
        updateTypes[UpdateType.CalendarEventChange.ordinal()] = 1;
        updateTypes[UpdateType.CalendarEventNew.ordinal()] = 2;
        updateTypes[UpdateType.ListCommentPost.ordinal()] = 3;
        updateTypes[UpdateType.ListItemChange.ordinal()] = 4;
        updateTypes[UpdateType.ListItemCompleted.ordinal()] = 5;
        updateTypes[UpdateType.ListItemDeleted.ordinal()] = 6;
        updateTypes[UpdateType.ListItemNew.ordinal()] = 6;
        // A posted picture is shown as the picture itself.
        updateTypes[UpdateType.PicturePost.ordinal()] = 7;

        for (int i = 0; i < ConversationViewType.SYSTEM; i++) {
            viewTypes[i] = i + 1;
        }
    }

    private ChatSwitchMaps() {
    }
}
