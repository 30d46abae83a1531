/*
 * Computed value that exposes the defaultConversation field of the activity's current
 * conversation, read from conversationState each time compute runs.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ConversationTitleLoader extends Computed {
    final GroupConversationActivity activity;

    ConversationTitleLoader(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
      return activity.conversationState.get2().defaultConversation;
    }
  }
