package com.melralin.util;

import com.melralin.model.Message2;

/**
 * Listener interface for classes that react to messages.
 */
public interface MessageListener
{
    void onReset();

    /** @param message the message */
    void onMessage(Message2 message);

    boolean isActive();
}
