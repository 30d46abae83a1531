/*
 * Keeps a conversation in the filtered list when it has messages, a non-empty draft message, or,
 * for a one-to-one chat, a first participant for whom CallManager reports a peer connection or an
 * active call.
 */
package com.melralin.model;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.call.CallManager;
import com.melralin.d.lists.FilteredList;

final class HasContentFilter extends FilteredList {
   final UserDataModel owner;

   HasContentFilter(UserDataModel owner, ObservableValue source) {
      super(source);
      this.owner = owner;
   }

   @Override
   protected final boolean test(Object x) throws ObservableException {
      Conversation chat = (Conversation)x;
      // Conference chats and chats with no participants skip the call check and depend only on
      // message count and draft.
      if (!chat.conference && chat.participants.size() > 0) {
         String pin = chat.participants.get(0);
         if (CallManager.getInstance(Alaskaki.getInstance()).isConnectedToPeer(pin)
                 || CallManager.getInstance(Alaskaki.getInstance()).isActiveCallWithPeer(pin)) {
            return true;
         }
      }
      // optString returns an empty string when the draft has no message key, so TextUtils.isEmpty
      // counts that as no draft.
      return chat.numMessages > 0L || !TextUtils.isEmpty(chat.draft.optString("message"));
   }
}
