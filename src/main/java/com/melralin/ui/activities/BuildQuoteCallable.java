/*
 * Condition that fills the activity's quoteObject with the sender's display name, the message body
 * and the timestamp once the sender contact has loaded. It returns false while the contact status
 * is MAYBE. Otherwise it builds the quote, calls access$2400 on the activity and returns true.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.Message2;
import com.melralin.util.TriState;

import org.json.JSONException;
import org.json.JSONObject;

final class BuildQuoteCallable implements Condition {
    final GroupConversationActivity activity;
    final Message2 message;

    BuildQuoteCallable(GroupConversationActivity activity, Message2 message) {
      this.activity = activity;
      this.message = message;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
      // The quote object is replaced before the contact check, so a pass that returns false still
      // leaves an empty object on the activity.
      activity.quoteObject = new JSONObject();
      Contact contact =
          Alaskaki.getPresenceModel().getContact(message.senderUri);
      if (contact.status == TriState.MAYBE) {
        return false;
      }
      try {
        activity.quoteObject.put("source", contact.displayName);
        activity.quoteObject.put("text", message.body);
        // The timestamp is stored as a decimal string, so 1500 becomes "1500".
        activity.quoteObject.put("timestamp", Long.toString(message.timestamp));
      } catch (JSONException e) {
        BbmLog.logError(e, "error generating quote object");
      }
      GroupConversationActivity.access$2400(activity);
      return true;
    }
  }
