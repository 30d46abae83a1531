/*
 * Loads the owning row's Conversation from the app model by its conversationUri. The row reads the
 * result through get2 to choose a subject for its name.
 */
package com.melralin.ui;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;

final class ConversationLoader extends Computed<Conversation> {
  final ConversationRow owner;

  ConversationLoader(ConversationRow conversationRow) {
    this.owner = conversationRow;
  }

  @Override
  protected final Conversation compute() throws ObservableException {
    return Alaskaki.getAdsModel().getConversation(this.owner.conversationUri);
  }
}
