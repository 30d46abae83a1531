/*
 * Keeps a conversation in the filtered list only when PrivateChatManager.hasPayload returns false
 * for it; each element is cast to Conversation, so any other type throws.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

final class NotBlockedFilter extends FilteredList {
   final UserDataModel owner;

   NotBlockedFilter(UserDataModel owner, ObservableValue source) {
      super(source);
      this.owner = owner;
   }

   @Override
   protected final boolean test(Object x) throws ObservableException {
      return !PrivateChatManager.hasPayload((Conversation)x);
   }
}
