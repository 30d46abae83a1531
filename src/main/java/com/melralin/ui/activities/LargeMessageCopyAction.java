/*
 * Decides what text to copy for a message once its data has loaded, and passes that text to
 * ConversationActivity.access$12000. Plain messages use the notification text built by
 * MessageTextHelper. For a large message whose file is available, a LargeMessageReadTask reads it,
 * and CopyTextCallback delivers the text later. Otherwise the message text is cut to a length
 * taken from resources. Returning true ends the wait even when nothing was copied.
 */
package com.melralin.ui.activities;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.messaging.LargeMessage;
import com.melralin.messaging.LargeMessageStatus;
import com.melralin.model.Contact2;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.ui.messages.LargeMessageReadTask;
import com.melralin.util.TriState;

final class LargeMessageCopyAction implements Condition {
    final ConversationActivity activity;
    final Context val$context;
    final Message2 val$conversation;
    final Message3 val$largeMessage;
    final Contact2 val$sender;

    LargeMessageCopyAction(ConversationActivity activity, Message3 message3, Context context, Message2 message2, Contact2 contact2) {
        this.activity = activity;
        this.val$largeMessage = message3;
        this.val$context = context;
        this.val$conversation = message2;
        this.val$sender = contact2;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // MAYBE means the message is still loading, so the condition is not satisfied and nothing
        // is copied yet.
        if (this.val$largeMessage.status == TriState.MAYBE) {
            return false;
        }
        // NO ends the wait with nothing copied.
        if (this.val$largeMessage.status == TriState.NO) {
            return true;
        }
        if (this.val$largeMessage.type != MessageContentType2.LargeMessage) {
            ConversationActivity.access$12000(this.activity, MessageTextHelper.getNotificationSpanned(this.val$context, this.activity.model, this.val$conversation, this.val$sender).toString());
            return true;
        }
        // With no large-message payload, nothing is copied, but the condition still counts as
        // satisfied.
        if (this.val$largeMessage.largeMessage != null) {
            LargeMessage lm = new LargeMessage();
            lm.readFrom(this.val$largeMessage.largeMessage);
            if (lm.status.equals(LargeMessageStatus.Available)) {
                // The text arrives asynchronously through CopyTextCallback, after isSatisfied has
                // already returned true.
                LargeMessageReadTask largeMessageReadTask = new LargeMessageReadTask(lm.path, this.val$context, new CopyTextCallback(this));
                largeMessageReadTask.loadFullMessage = true;
                largeMessageReadTask.execute(new Void[0]);
            } else {
                // Keeps the first N characters, where N is the integer resource
                // large_message_populate_text; with N = 1500, characters 0 through 1499 are
                // copied.
                String copyText = this.val$conversation.message.substring(0, Alaskaki.getInstance().getResources().getInteger(R.integer.large_message_populate_text));
                ConversationActivity.access$12000(this.activity, copyText);
                AppLog.logDebug("ConversationActivity: largeMessage's file is not available, use first 1500 text for copy");
            }
        }
        return true;
    }
}
