/*
 * Receives the retract, block and end-group choices once the end-chat dialog is confirmed.
 */
package com.melralin.util.chat;

public interface EndChatCallback {
    void onEndChat(boolean retract, boolean block, boolean endGroup);
}
