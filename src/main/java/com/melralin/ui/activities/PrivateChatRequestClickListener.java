/*
 * Accept-button handler for an incoming private chat request: registers a
 * ConversationAcceptRequest for the activity's conversation URI with the shared model, which is
 * cast to ObjectStore for the registration.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.ObjectStore;
import com.melralin.model.ConversationAcceptRequest;
import com.melralin.model.UserDataModel;

final class PrivateChatRequestClickListener implements View.OnClickListener {
    final PrivateChatRequestActivity activity;

    PrivateChatRequestClickListener(PrivateChatRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserDataModel client = Alaskaki.getAdsModel();
        ((ObjectStore) client).register(new ConversationAcceptRequest(activity.conversationUri));
    }
}
