/*
 * Computed value that returns the presence model's group conversation for the activity's
 * conversationUri, looked up again each time compute runs.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.group.Conversation;

final class GroupInfoLoader extends Computed {
    final GroupConversationActivity activity;

    GroupInfoLoader(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
     // The Conversation is returned as Object, so callers must cast it back.
     Conversation result = Alaskaki.getPresenceModel().getGroupConversation(activity.conversationUri);      return result;
    }
  }
