/*
 * Holds a message item and a text bubble holder, and each evaluate call binds the item into that
 * holder. The activity reference is stored but not used in this class. The byte passed to the
 * superclass matches the one SubscribersRefreshTask uses.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.messages.MessageItem;
import com.melralin.ui.messages.TextBubbleHolder;

final class MessageSendTask extends ObservableMonitor {
    final MessageItem message;
    final TextBubbleHolder messageSender;
    final ChatFontSettingsActivity activity;

    MessageSendTask( final ChatFontSettingsActivity activity,
                     final TextBubbleHolder messageSender,
                     final MessageItem message ) {
        super((byte) 0);
        this.activity = activity;
        this.messageSender = messageSender;
        this.message = message;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        this.messageSender.bindMessage(this.message);
    }
}
