/*
 * One retention choice on the chat history settings screen, holding the label shown on its radio
 * button and the MessageExpiry it selects.
 */
package com.melralin.ui.activities;

import com.melralin.group.MessageExpiry;

final class HistoryOption {
    final GroupChatHistorySettingsActivity activity;
    public final String label;
    public final MessageExpiry option;

    public HistoryOption(GroupChatHistorySettingsActivity groupchathistorysettingsactivity, String s, MessageExpiry messageexpiry) {
        super();
        activity = groupchathistorysettingsactivity;
        label = s;
        option = messageexpiry;
    }
}
