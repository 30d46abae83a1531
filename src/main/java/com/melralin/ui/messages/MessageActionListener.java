/*
 * Callbacks that bubble buttons invoke with the message they act on.
 */
package com.melralin.ui.messages;

import com.melralin.model.Message2;

public interface MessageActionListener {
    void onAccept(Message2 message);
    void onDecline(Message2 message);
    void onCancel(Message2 message);
}
