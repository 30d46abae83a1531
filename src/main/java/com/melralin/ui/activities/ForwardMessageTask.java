/*
 * Waits until a message's sender contact and its resolved requester record have loaded, then
 * forwards the message. It formats the timestamp, the sender's display name from the ads model and
 * the body into the forward text. It stores that text in the given intent's
 * forwardMessageToConversation extra and starts the intent. checkDone returns false while any
 * lookup is pending or the requester uri is empty.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.Message2;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

final class ForwardMessageTask extends ConditionMonitor {

    final GroupConversationActivity activity;
    final Message2 message;
    final Intent intent;
    /**
     * Set only once a non-empty requester uri is found, and null before that; it is the id used to
     * look up the display name.
     */
    String senderId;

    ForwardMessageTask(GroupConversationActivity activity, Message2 message, Intent intent) {
      this.activity = activity;
      this.message = message;
      this.intent = intent;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
      Contact contact =
          Alaskaki.getPresenceModel().getContact(message.senderUri);
      if (contact.status == TriState.MAYBE) {
        return false;
      }
      Optional<Contact2> contactName =
          MessageTextHelper.resolveRequester(contact);
      // An absent requester is treated like a pending one, and the task reports that it is not
      // done.
      if (!contactName.isPresent() || contactName.get().status == TriState.MAYBE) {
        return false;
      }

      if (!TextUtils.isEmpty(contactName.get().uri)) {
        senderId = contactName.get().uri;
        // Seconds to milliseconds; flags 131089 show a numeric date with the time.
        String messageDate = DateUtilsCompat.formatDateWithFlags(
                activity, message.timestamp * 1000L, 131089);

        String forwardedMessage = String.format(
                activity.getString(R.string.forward_chat_sender_message),
                messageDate, Alaskaki.getAdsModel().getUser(senderId).displayName, message.body);
        // The intent passed to the constructor is itself modified and then launched.
        intent.putExtra("forwardMessageToConversation", forwardedMessage);
        activity.startActivity(intent);
        return true;
      }

      return false;
    }
  }
