/*
 * Receives the conversation item a user selects from the list.
 */
package com.melralin.ui.chats;

import com.melralin.ui.activities.ConversationItem;

public interface ConversationItemCallback {
    void onItemSelected(ConversationItem conversationItem);
}
