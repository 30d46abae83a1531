/*
 * Callback that receives the chat id and timestamp once the user confirms blocking a contact.
 */
package com.melralin.util.chat;

public interface ContactBlockCallback {
    void onContactBlocked(String chatId, long timestamp);
}
